/*
 * Wraps a MemberHolder as a no-argument function whose invoke returns MemberHolder.computeMembers
 * for that holder.
 */
package scopes;

import functions.Function0;

final class MemberHolderInvoker implements Function0
{
    private final MemberHolder holder;
    
    public MemberHolderInvoker(final MemberHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public final Object invoke() {
        return MemberHolder.computeMembers(this.holder);
    }
}
