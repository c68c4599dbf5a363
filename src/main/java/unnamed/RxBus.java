/*
 * Process-wide event bus built on one shared subject: post pushes an event, and each subscriber
 * filters the stream by class.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus: posted events reach the current subscribers of their type.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    /**
     * PublishSubject keeps nothing, so a subscriber only gets events posted after it subscribes.
     * toSerialized lets post be called from several threads safely.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * The posted events that are instances of eventType.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also lets subclasses through, so subscribing to Object.class gets every event.
        return bus.ofType(eventType);
    }
}
