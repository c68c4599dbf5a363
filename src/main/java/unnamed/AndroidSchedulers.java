package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

/**
 * Android-specific Schedulers.
 */
public final class AndroidSchedulers {

    private final static Scheduler mainScheduler;

    static {

        // The callable reads the holder, so the main-looper Handler is built only when the
        // callable runs.
        mainScheduler = io.reactivex.android.plugins.RxAndroidPlugins.initMainThreadScheduler(
                new Callable<Scheduler>() {
                    @Override
                    public Scheduler call()
                        throws Exception{
                        return MainThreadHolder.scheduler;
                    }
                });
    }

    /**
     * Holder class: the JVM creates the scheduler once, on first access to the field.
     */
    private static final class MainThreadHolder {
        static final Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    /** A {@link Scheduler} which executes actions on the Android main thread. */
    public static Scheduler mainThread() {
        return io.reactivex.android.plugins.RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }
    
    /** A {@link Scheduler} which executes actions on {@code looper}.*/
    public static Scheduler from(Looper looper) {
        return from(looper, false);
    }

    /**
     * A {@link Scheduler} which executes actions on {@code looper}.
     *
     * @param async whether messages should be asynchronous; ignored below API 16 or where unsupported.
     */
    @SuppressLint("NewApi")
    public static Scheduler from(Looper looper, boolean async) {
        if (looper == null) throw new NullPointerException("looper == null");
        // Asynchronous messages are not available below API 16, so the flag is forced off.
        if (Build.VERSION.SDK_INT < 16) {
            async = false;
        } else if (async && Build.VERSION.SDK_INT < 22) {
            // Confirm that the method is available on this API level.
            Message message = Message.obtain();
            try {
                // A NoSuchMethodError here turns async off instead of failing later on this
                // device.
                message.setAsynchronous(true);
            } catch (NoSuchMethodError e) {
                async = false;
            }
            // The probe message goes back to the pool whether or not the call succeeded.
            message.recycle();
        }
        return new HandlerScheduler(new Handler(looper), async);
    }



    private AndroidSchedulers() {
        throw new AssertionError("No instances.");
    }
}
