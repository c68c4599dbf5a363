package unnamed;

public abstract class KeyedFlowable<K, T> extends io.reactivex.Flowable<T> {
    /**
     * Set once in the constructor and returned unchanged by getKey; null is accepted.
     */
    final K key;

    protected KeyedFlowable(K key) {
        this.key = key;
    }

    /**
     * Returns the key that identifies the group of items emitted by this {@link KeyedFlowable}
     *
     * @return the key that the items emitted by this {@link KeyedFlowable} were grouped by
     */
    public K getKey() {
        return key;
    }
}
