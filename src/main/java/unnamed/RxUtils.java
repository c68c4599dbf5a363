/*
 * Offers untyped transformers for request chains. They tie a chain to a screen's lifecycle, move
 * work to the io scheduler with results on the main thread, and turn any failure into a
 * ResponseThrowable with a code and a readable message. A main-thread delay helper is also
 * included.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import retrofit2.HttpException;

/**
 * Transformers for the request chains, and a main-thread delay. The transformers are raw, as the
 * chains rely on.
 */
public class RxUtils {

    /**
     * Only static helpers, so no instances.
     */
    private RxUtils() {
    }

    /**
     * Ends the request when the screen behind the provider is destroyed. Without a provider the
     * request runs to its end.
     */
    public static LifecycleTransformer bindToLifecycle(LifecycleProvider lifecycle) {
        if (lifecycle == null) {
            // Observable.never never emits, so the bound chain is never cut short and runs until
            // it finishes on its own.
            return RxLifecycle.bind(Observable.never());
        }
        return lifecycle.bindToLifecycle();
    }

    /**
     * Runs the request on the io scheduler and delivers its results on the main thread.
     */
    public static ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // subscribeOn puts the subscription and the request on io; observeOn moves every
                // result and error to the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Turns any error into a ResponseThrowable with a message fit to show.
     */
    public static ObservableTransformer exceptionTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                // Only the error path changes; values and completion pass through untouched.
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Throwable t) {
                        // The chain still fails, but always with a ResponseThrowable, so
                        // subscribers can read its code and message.
                        return Observable.error(toResponseThrowable(t));
                    }
                });
            }
        };
    }

    /**
     * The checks run in order and the first match wins; anything not listed falls to code 1000.
     */
    static ResponseThrowable toResponseThrowable(Throwable t) {
        if (t instanceof ResponseThrowable) {
            // An error that is already converted passes through as is, so applying the transformer
            // twice does not wrap it again.
            return (ResponseThrowable) t;
        }
        if (t instanceof HttpException) {
            int code = ((HttpException) t).code();
            // For example, an HTTP 404 reply gives code 404 and the message "Server error (HTTP
            // 404)".
            return new ResponseThrowable(t, code, "Server error (HTTP " + code + ")");
        }
        // Both the Gson and the org.json parse failures map to code 1001.
        if (t instanceof JsonParseException || t instanceof org.json.JSONException) {
            return new ResponseThrowable(t, 1001, "Could not read the server reply");
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return new ResponseThrowable(t, 1002, "Could not connect to the server");
        }
        if (t instanceof SSLException) {
            return new ResponseThrowable(t, 1005, "Secure connection failed");
        }
        if (t instanceof SocketTimeoutException) {
            return new ResponseThrowable(t, 1006, "The connection timed out");
        }
        String message = t.getMessage();
        // A null message is replaced, so the result always has text to show.
        return new ResponseThrowable(t, 1000, message != null ? message : "Unknown error");
    }

    /**
     * Calls the callback on the main thread after ms milliseconds.
     */
    public static void delay(final long ms, final DelayCallback callback) {
        // Posting to the main looper's handler means the callback always runs on the main thread,
        // whatever thread calls delay. There is no way to cancel it once posted.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The callback gets back the same delay it was scheduled with.
                callback.onDelay(ms);
            }
        }, ms);
    }
}
