package app.di;

import inject.Provider;

/**
 * {@link Provider} subtype accepted by {@link DoubleCheck#create}.
 */
public interface ScopedProvider<T> extends Provider<T> {
}
