/*
 * Wraps a ContributedHolder as a no-argument function whose every invoke returns
 * ContributedHolder.computeProperties for that captured holder.
 */
package scopes;

import functions.Function0;

final class ContributedHolderInvokerI implements Function0
{
    private final ContributedHolder holder;
    
    public ContributedHolderInvokerI(final ContributedHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final Object invoke() {
        return ContributedHolder.computeProperties(this.holder);
    }
}
