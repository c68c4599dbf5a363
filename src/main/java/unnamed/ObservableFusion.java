/*
 * Declares a single method that exposes a value as an Observable.
 */
package unnamed;

public interface ObservableFusion<T> {

    io.reactivex.Observable<T> fuseToObservable();

}
