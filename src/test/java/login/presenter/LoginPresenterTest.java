package login.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.NetTestBase;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

public class LoginPresenterTest extends NetTestBase {

    @Test
    public void sendSaveAndChangeUser() throws Exception {
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(view);
        assertEquals("ok1", call("{\"code\":200,\"msg\":\"\",\"token\":\"t\"}", () -> presenter.sendUser(map("mobile", "1", "type", "1"))));
        RecordedRequest r = server.takeRequest();
        assertEquals("POST /user/send {mobile=1, type=1}", r.getMethod() + " " + r.getPath() + " " + fields(r));
        assertEquals("2:606:has account", call("{\"code\":606,\"msg\":\"has account\",\"token\":\"t\"}",
                () -> presenter.saveUserInfo(map("mobile", "1", "mcode", "2"))));
        assertEquals("/member/saveuserinfo", server.takeRequest().getPath());
        // msg missing on an error code → 1000
        assertTrue(call("{\"code\":500,\"token\":\"t\"}", () -> presenter.changeUser(map("mobile", "1", "sms_code", "2")))
                .startsWith("3:1000:"));
        assertEquals("/Mergeuser/changeuser", server.takeRequest().getPath());
    }
}
