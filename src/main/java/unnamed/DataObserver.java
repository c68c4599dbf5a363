/*
 * Callbacks for a reactive-streams subscription, each item of type T, an error and completion.
 */
package unnamed;

public interface DataObserver<T> {
    void onSubscribe(org.reactivestreams.Subscription d);

    void onNext(T data);

    void onError(Throwable e);

    void onComplete();
}
