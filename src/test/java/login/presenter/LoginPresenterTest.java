package login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.NetTestBase;
import lib.app.base.storage.SpHelper;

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
        // an error code without token passes on the server's code and msg and keeps the stored token
        assertEquals("2:500:验证码错误", call("{\"code\":500,\"msg\":\"验证码错误\"}",
                () -> presenter.saveUserInfo(map("mobile", "1", "mcode", "2"))));
        assertEquals("t", SpHelper.getInstance().getStorage().getString("token", ""));
    }
}
