/*
 * Shows short or long toasts from any thread using the application context. Every public method
 * funnels into show, which swaps a null message for empty text. It then shows the toast at once on
 * the main thread, or posts the same work to a handler bound to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.widget.Toast;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * Toasts on the application context. Calls from a background thread are posted to the main
 * thread.
 */
public final class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public static void showLong(@StringRes int resId) {
        // The resource is resolved on the calling thread, before any posting to the main thread.
        show(BaseApplication.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        // A null message (for example a throwable without text) shows an empty toast instead of
        // crashing.
        final String text = message == null ? "" : message;
        // Comparing loopers tells main thread from others. A background thread with no looper gets
        // null from myLooper and takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApplication.getInstance(), text, duration).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseApplication.getInstance(), text, duration).show();
                }
            });
        }
    }
}
