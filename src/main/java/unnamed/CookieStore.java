/*
 * Keeps OkHttp cookies in memory, grouped by exact host name. saveFromResponse drops any stored
 * cookie with the same name and path before adding the new one. loadForRequest removes expired
 * cookies as it scans and returns those matching the URL. Both methods are synchronized on the
 * store, and nothing is written to disk.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Keeps the cookies a server sets, in memory, for the client it is given to. */
public final class CookieStore implements CookieJar {
    /**
     * Keyed by url.host(), so cookies are only looked up for requests to that exact host, even
     * when the cookie's domain would cover a subdomain.
     */
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        List<Cookie> list = cookies.get(url.host());
        if (list == null) {
            list = new ArrayList<>();
            cookies.put(url.host(), list);
        }
        for (Cookie cookie : received) {
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                // Name plus path identifies a cookie here; a cookie with the same name but a
                // different path is kept alongside.
                if (old.name().equals(cookie.name()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            list.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> list = cookies.get(url.host());
        if (list != null) {
            long now = System.currentTimeMillis();
            for (Iterator<Cookie> it = list.iterator(); it.hasNext(); ) {
                Cookie cookie = it.next();
                // Expired cookies are pruned on read, not on save.
                if (cookie.expiresAt() < now) {
                    it.remove();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
