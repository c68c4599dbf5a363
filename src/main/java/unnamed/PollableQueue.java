/*
 * Narrows RxJava's SimpleQueue so that poll declares no checked exception.
 */
package unnamed;

public interface PollableQueue<T> extends io.reactivex.internal.fuseable.SimpleQueue<T> {

  @Override
public abstract T poll();

}
