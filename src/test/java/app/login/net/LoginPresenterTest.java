package app.login.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.NetTestBase;
import app.http.util.SignUtils;

import java.util.HashMap;

import lib.app.base.storage.SpHelper;
import login.model.UserInfoBean;
import login.model.WxAccessTokenBean;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;

public class LoginPresenterTest extends NetTestBase {
    final LoginPresenter presenter = new LoginPresenter();

    @Before
    public void attach() {
        presenter.attachView(view);
    }

    @Test
    public void smsCodeThenMobileLogin() throws Exception {
        HashMap<String, String> p = map("mobile", "13800000000", "type", "4");
        p.put("sign", SignUtils.getInstance().sign(p));
        assertEquals("ok1", call("{\"code\":200,\"msg\":\"\",\"token\":\"t1\"}", () -> presenter.sendSms(p)));
        RecordedRequest r = server.takeRequest();
        assertEquals("POST /user/send", r.getMethod() + " " + r.getPath());
        assertEquals("{mobile=13800000000, sign=" + p.get("sign") + ", type=4}", fields(r));
        assertEquals("t1", SpHelper.getInstance().getStorage().getString("token", ""));

        assertEquals("2:500:wrong code", call("{\"code\":500,\"msg\":\"wrong code\",\"token\":\"\"}",
                () -> presenter.mobileLogin(map("mobile", "13800000000", "mcode", "1"))));
        assertEquals("/user/mlogin", server.takeRequest().getPath());
        assertEquals("ok2", call("{\"code\":200,\"msg\":\"\",\"token\":\"t2\",\"data\":{\"user_id\":\"5\"}}",
                () -> presenter.mobileLogin(map("mobile", "13800000000", "mcode", "2"))));
        assertEquals("{\"user_id\":\"5\"}", SpHelper.getInstance().getStorage().getString("userInfo", ""));
    }

    @Test
    public void weChatTokenThenAppLogin() throws Exception {
        assertEquals("ok3", call("{\"access_token\":\"AT\",\"expires_in\":7200,\"openid\":\"O1\",\"refresh_token\":\"R\",\"scope\":\"s\",\"unionid\":\"U\"}",
                () -> presenter.requestWxAccessToken(map("code", "C1"))));
        RecordedRequest r = server.takeRequest();
        assertEquals("GET /sns/oauth2/access_token?code=C1", r.getMethod() + " " + r.getPath());
        assertEquals("O1", SpHelper.getInstance().getObject("Wx_access_token_bean", WxAccessTokenBean.class).getOpenId());
        assertEquals("3:40029:invalid code", call("{\"errcode\":40029,\"errmsg\":\"invalid code\"}",
                () -> presenter.requestWxAccessToken(map("code", "bad"))));
        server.takeRequest();

        assertEquals("4:500:手机号未绑定", call("{\"code\":200,\"token\":\"t\",\"data\":{\"nickname\":\"N\",\"must_mobile\":1}}",
                () -> presenter.login(map("code", "AT"))));
        assertEquals("/v2/index.php/user/login", server.takeRequest().getPath());
        assertEquals("N", SpHelper.getInstance().getObject("wx_login_ok_unbind_bean", UserInfoBean.class).getNickname());
        assertEquals("ok4", call("{\"code\":200,\"token\":\"t\",\"data\":{\"nickname\":\"N\"}}", () -> presenter.login(map())));
        // a reply without token is a local failure
        assertTrue(call("{\"code\":200,\"data\":{}}", () -> presenter.login(map())).startsWith("4:1000:"));
    }
}
