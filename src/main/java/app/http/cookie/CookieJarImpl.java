package app.http.cookie;

import g.q;
import g.r;

import java.util.List;

/**
 * 自定义 CookieJar
 */
public class CookieJarImpl implements r {

    public void saveCookies(List<q> cookies) {
        throw null;
    }
}
