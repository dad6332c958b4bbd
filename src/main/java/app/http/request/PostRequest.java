/*
 * POST request that passes the collected parameters to ApiService.postForm against the relative
 * URL and returns the raw body as an Observable.
 */
package app.http.request;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * POST 请求,参数以表单提交
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    public Observable<ResponseBody> execute() {
        return apiService().postForm(url, params);
    }
}
