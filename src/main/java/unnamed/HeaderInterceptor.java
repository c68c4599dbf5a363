/*
 * Adds a fixed set of headers to every outgoing OkHttp request, then passes the request on down
 * the chain. The map is held by reference, so later changes to it apply to later requests.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private Map<String, String> headers;

    public HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String headerKey : keys) {
                // addHeader appends, so a header already on the request keeps its value next to
                // the added one.
                requestBuilder.addHeader(headerKey, headers.get(headerKey)).build();
            }
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
