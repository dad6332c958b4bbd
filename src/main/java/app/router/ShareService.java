package app.router;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface ShareService extends IProvider {

    /**
     * Shows the share sheet for the page's share info; nothing is written back into the map.
     */
    void showShareSheet(HashMap<String, String> params);

    void share(HashMap<String, String> params);
}
