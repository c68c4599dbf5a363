/*
 * Lets an object hand out its values as an RxJava Flowable.
 */
package unnamed;

import io.reactivex.Flowable;

/**
 * 提供Flowable
 */
public interface FlowableProvider<T> {
    Flowable<T> fuseToFlowable();
}
