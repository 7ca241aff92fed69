/*
 * Wraps a ContributedHolder as a no-argument function whose every invoke returns
 * ContributedHolder.computeFunctions for that captured holder.
 */
package scopes;

import functions.Function0;

final class ContributedHolderInvokerH implements Function0
{
    private final ContributedHolder holder;
    
    public ContributedHolderInvokerH(final ContributedHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final Object invoke() {
        return ContributedHolder.computeFunctions(this.holder);
    }
}
