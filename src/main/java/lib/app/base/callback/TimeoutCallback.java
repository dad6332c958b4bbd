/*
 * LoadSir status for the timeout state; LoadSir inflates the returned layout resource when this
 * status is shown.
 */
package lib.app.base.callback;

import com.kingja.loadsir.callback.Callback;
import com.telletix.mall.R;

public class TimeoutCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.layout_callback_timeout;
    }
}
