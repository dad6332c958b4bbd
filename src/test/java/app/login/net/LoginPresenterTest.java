/*
 * Drives LoginPresenter through NetTestBase.call and checks what reaches the view. An error body
 * from the access-token request is reported under code 3. A later SMS request goes to the app's
 * own base path. A login reply without a token gives code 4 with error 1000.
 */
package app.login.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.EasyHttp;
import app.http.NetTestBase;

import org.junit.Before;
import org.junit.Test;

public class LoginPresenterTest extends NetTestBase {
    final LoginPresenter presenter = new LoginPresenter();

    @Before
    public void attach() {
        presenter.attachView(view);
    }

    @Test
    public void weChatErrorsReachTheView() throws Exception {
        // The base URL is given an /app/ path so the test can tell app API paths apart from the
        // token request's absolute path, which toServer also sends to this server.
        EasyHttp.getInstance().setBaseUrl(server.url("/app/").toString());
        assertEquals("3:40029:invalid code", call("{\"errcode\":40029,\"errmsg\":\"invalid code\"}",
                () -> presenter.requestWxAccessToken(map("code", "bad"))));
        assertTrue(server.takeRequest().getPath().startsWith("/sns/oauth2/access_token?"));
        // after a failed token request the app's requests go to its own API again
        call("{\"code\":200,\"token\":\"t\"}", () -> presenter.sendSms(map("mobile", "13800138000")));
        assertEquals("/app/user/send", server.takeRequest().getPath());
        // a reply without token is a local failure
        assertTrue(call("{\"code\":200,\"data\":{}}", () -> presenter.login(map())).startsWith("4:1000:"));
    }
}
