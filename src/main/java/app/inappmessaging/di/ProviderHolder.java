/*
 * Holds one m6.k_2 provider, set at construction and readable only within its package.
 */
package app.inappmessaging.di;

public final class ProviderHolder {
    private final m6.k_2 provider;

    public ProviderHolder(final m6.k_2 provider) {
        super();
        this.provider = provider;
    }

    final m6.k_2 getProvider() {
        return this.provider;
    }
}
