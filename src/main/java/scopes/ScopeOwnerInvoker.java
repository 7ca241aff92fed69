/*
 * Wraps a ScopeOwner as a no-argument function that returns ScopeOwner.computeScope for it on each
 * call.
 */
package scopes;

import functions.Function0;

final class ScopeOwnerInvoker implements Function0
{
    private final ScopeOwner owner;
    
    public ScopeOwnerInvoker(final ScopeOwner owner) {
        this.owner = owner;
    }
    
    @Override
    public final Object invoke() {
        return ScopeOwner.computeScope(this.owner);
    }
}
