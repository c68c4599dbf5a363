package com.ry.nicenite.base;

import com.ry.nicenite.utils.RetrofitClient;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import unnamed.ApiService;
import unnamed.RxUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** RxUtils.exceptionTransformer: every failed call reaches the subscriber as a ResponseThrowable with a message to show. */
public class RxUtilsTest {

    @SuppressWarnings("unchecked")
    private static ResponseThrowable failure(Observable<?> call) {
        TestObserver<Object> t = ((Observable<Object>) call.compose(RxUtils.exceptionTransformer())).test();
        assertTrue(t.awaitTerminalEvent(30, TimeUnit.SECONDS));
        assertEquals(1, t.errorCount());
        assertTrue(t.errors().get(0) instanceof ResponseThrowable);
        return (ResponseThrowable) t.errors().get(0);
    }

    @Test
    public void failedCallsBecomeResponseThrowables() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // the app's ApiService through its RetrofitClient, against a port where nothing listens
        System.setProperty("nicenite.server", "http://127.0.0.1:" + port + "/");
        ResponseThrowable closed = failure(RetrofitClient.getInstance().create(ApiService.class)
                .getVerificationCode(new HashMap<String, String>()));
        assertEquals(1002, closed.code);
        assertEquals("Could not connect to the server", closed.message);

        ResponseThrowable http = failure(Observable.error(new HttpException(Response.error(500,
                ResponseBody.create(MediaType.parse("text/plain"), "boom")))));
        assertEquals(500, http.code);
        assertEquals("Server error (HTTP 500)", http.message);

        assertEquals("Unknown error", failure(Observable.error(new IllegalStateException())).message);
        assertEquals("bad", failure(Observable.error(new IllegalStateException("bad"))).message);
        ResponseThrowable own = new ResponseThrowable(null, 7, "own");
        assertSame(own, failure(Observable.error(own)));
    }
}
