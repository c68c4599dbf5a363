/*
 * Keeps one process-wide CompositeDisposable that any code can add to, remove from or clear; add
 * and remove ignore null.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class GlobalDisposables {

    private static CompositeDisposable disposables = new CompositeDisposable();

    public static void add(Disposable disposable) {
        if (disposable != null)
            disposables.add(disposable);
    }

    public static void clear() {
        disposables.clear();
    }

    /**
     * After dispose the composite stays disposed and disposes anything added later, whereas clear
     * leaves it usable.
     */
    public static void dispose() {
        disposables.dispose();
    }

    public static boolean isDisposed() {
        return disposables.isDisposed();
    }

    public static void remove(Disposable disposable) {
        if (disposable != null)
            disposables.remove(disposable);
    }
}
