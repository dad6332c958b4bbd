/*
 * Keeps cookies in one in-memory list: OkHttp hands response cookies to saveFromResponse, which
 * merges them through saveCookies, and asks loadForRequest for the cookies to send. Both
 * list-touching methods are synchronized on the jar, so merging and pruning do not interleave.
 */
package app.http.cookie;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义 CookieJar
 */
public class CookieJarImpl implements CookieJar {

    // 内存中的Cookie,同名同域同路径的新Cookie替换旧的
    public final List<Cookie> cookies = new ArrayList<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        saveCookies(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are removed during this scan, so the list shrinks only on a load; a
            // cookie expiring exactly now is still sent.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized void saveCookies(List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            Iterator<Cookie> it = this.cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // Example: saving sid=2 after sid=1 with the same domain and path removes sid=1
                // first, so one sid remains.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            this.cookies.add(cookie);
        }
    }
}
