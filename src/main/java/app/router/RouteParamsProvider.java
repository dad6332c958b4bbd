package app.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface RouteParamsProvider extends IProvider {

    /**
     * Returns nothing, so any result has to be written into the map passed in.
     */
    void fillParams(HashMap<String, String> params);

    void fillHeaders(HashMap<String, String> headers);
}
