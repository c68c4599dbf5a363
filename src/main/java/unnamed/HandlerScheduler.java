/*
 * Adapts an Android Handler to RxJava's Scheduler. scheduleDirect posts one task straight to the
 * handler. createWorker returns a worker whose tasks are sent as messages tagged with that worker.
 * Each task is a ScheduledTask, which can be cancelled on its own and skips its body if cancelled
 * before it runs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A Scheduler that runs its tasks on the thread of a Handler (used by AndroidSchedulers). Tasks of
 * one worker are tagged with the worker, so disposing the worker removes all of its pending ones.
 */
final class HandlerScheduler extends Scheduler {
    private final Handler handler;
    /**
     * Copied into every worker. scheduleDirect ignores it, so only worker tasks ever become
     * asynchronous messages.
     */
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");
        ScheduledTask task = new ScheduledTask(handler, RxJavaPlugins.onSchedule(run));
        // Negative delays are clamped to zero, and toMillis truncates. So a 1500-microsecond delay
        // runs after 1 ms, and -5 ms runs at once. No token is set, so only the returned task can
        // cancel it.
        handler.postDelayed(task, Math.max(0L, unit.toMillis(delay)));
        return task;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        private final boolean async;
        /**
         * Marked volatile because dispose and schedule may run on different threads; schedule
         * reads the flag both before and after posting.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        /**
         * Message.setAsynchronous exists only from API 22 and the lint check is suppressed, so
         * async must be false on earlier devices.
         */
        @Override
        @SuppressLint("NewApi")
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");
            if (disposed) {
                return Disposables.disposed();
            }
            ScheduledTask task = new ScheduledTask(handler, RxJavaPlugins.onSchedule(run));
            Message message = Message.obtain(handler, task);
            // The worker is the message token, so dispose() can remove all of its messages.
            message.obj = this;
            if (async) {
                // Asynchronous messages are not held back by the looper's synchronization
                // barriers, such as those posted while a frame is laid out.
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
            // Re-check: a dispose() that ran meanwhile may have missed this message.
            if (disposed) {
                // removeCallbacks matches by the task runnable, so it takes out only this message
                // and leaves other work on the handler alone.
                handler.removeCallbacks(task);
                return Disposables.disposed();
            }
            return task;
        }

        @Override
        public void dispose() {
            // The flag is raised before the removal, so a schedule call racing with this one sees
            // it on its re-check and removes its own message.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledTask implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable delegate;
        private volatile boolean disposed;

        ScheduledTask(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            // Covers the window where dispose ran after the handler had already dequeued the
            // message.
            if (disposed) {
                return;
            }
            try {
                delegate.run();
            } catch (Throwable t) {
                // A failure goes to RxJavaPlugins.onError instead of propagating out of the
                // handler's dispatch.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
