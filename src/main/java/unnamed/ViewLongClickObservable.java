/*
 * Emits an item each time a View is long-clicked and a supplied condition returns true.
 * Subscribing on the main thread installs a LongClickDisposable as the view's long-click listener.
 * That listener forwards events to the observer until it is disposed, and disposal removes it from
 * the view. A new subscription replaces any long-click listener already on the view.
 */
package unnamed;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.concurrent.Callable;

final class ViewLongClickObservable extends Observable<Object> {
    private final View view;
    private final Callable<Boolean> condition;

    ViewLongClickObservable(View view, Callable<Boolean> condition) {
        this.view = view;
        this.condition = condition;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // Off the main thread, checkMainThread reports an error to the observer, and returning
        // here leaves the view untouched.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        LongClickDisposable disposable = new LongClickDisposable(view, condition, observer);
        // onSubscribe is called before the listener is installed, so the observer can dispose
        // before any event arrives.
        observer.onSubscribe(disposable);
        view.setOnLongClickListener(disposable);
    }

    static final class LongClickDisposable extends io.reactivex.android.MainThreadDisposable implements View.OnLongClickListener {
        private final View view;
        private final Observer<? super Object> observer;
        private final Callable<Boolean> condition;

        LongClickDisposable(View view, Callable<Boolean> condition, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
            this.condition = condition;
        }

        @Override
        protected void onDispose() {
            view.setOnLongClickListener(null);
        }

        @Override
        public boolean onLongClick(View v) {
            if (!isDisposed()) {
                try {
                    // Returning true consumes the long click. When the condition is false or
                    // throws, returning false lets the view handle the click normally. An
                    // exception from the condition ends the stream with onError and removes the
                    // listener.
                    if (condition.call()) {
                        observer.onNext(Notification.INSTANCE);
                        return true;
                    }
                } catch (Exception e) {
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }
    }
}
