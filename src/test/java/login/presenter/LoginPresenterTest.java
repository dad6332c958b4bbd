package login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.NetTestBase;

import org.junit.Test;

public class LoginPresenterTest extends NetTestBase {

    @Test
    public void errorCodeWithoutMsgIsALocalFailure() throws Exception {
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view);
        // msg missing on an error code → 1000
        assertTrue(call("{\"code\":500,\"token\":\"t\"}", () -> presenter.changeUser(map("mobile", "1", "sms_code", "2")))
                .startsWith("3:1000:"));
        assertEquals("/Mergeuser/changeuser", server.takeRequest().getPath());
    }
}
