/*
 * Adapts a CookieStore to OkHttp's CookieJar, passing the cookies from each response to the store
 * and asking the store for the cookies to send with each request URL.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStoreJar implements CookieJar {
    private me.goldze.mvvmhabit.http.cookie.store.CookieStore cookieStore;

    public CookieStoreJar(me.goldze.mvvmhabit.http.cookie.store.CookieStore cookieStore) {
        // Rejecting null here means the two delegating methods never need their own check.
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.cookieStore = cookieStore;
    }

    public me.goldze.mvvmhabit.http.cookie.store.CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
