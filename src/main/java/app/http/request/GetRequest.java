/*
 * GET request that passes the collected parameters to ApiService.getQuery against the relative URL
 * and returns the raw body as an Observable.
 */
package app.http.request;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * GET 请求,参数放在查询串中
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    public Observable<ResponseBody> execute() {
        return apiService().getQuery(url, params);
    }
}
