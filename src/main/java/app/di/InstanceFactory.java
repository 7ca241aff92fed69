/*
 * Provider that returns the one non-null instance given to of on every get. of rejects null with
 * NullPointerException, and the result can be passed to DoubleCheck.create.
 */
package app.di;

public final class InstanceFactory<T> implements ScopedProvider<T> {
    private final T instance;
    private InstanceFactory(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }

    public static InstanceFactory of(Object t) {
        if(t == null) {
            throw new NullPointerException("instance cannot be null");
        } else {
            return new InstanceFactory<>(t);
        }
    }
}
