package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * 在 {@link DataSource} 的基础上增加 {@link Disposable} 特性
 */
public interface DisposableDataSource<T> extends io.reactivex.internal.fuseable.QueueFuseable<T>, Disposable {
}
