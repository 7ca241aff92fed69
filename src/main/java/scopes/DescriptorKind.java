/*
 * Gives each descriptor kind an integer flag mask. toString returns the simple class name, for
 * example "Flagged". Flagged covers all kinds in the filter's full mask except functions and
 * variables. Unflagged carries no bits at all.
 */
package scopes;

public abstract class DescriptorKind
{
    @Override
    public final String toString() {
        return this.getClass().getSimpleName();
    }
    
    public abstract int getFlags();
    
    public static final class Flagged extends DescriptorKind
    {
        public static final Flagged INSTANCE;
        private static final int flags;
        
        @Override
        public final int getFlags() {
            return Flagged.flags;
        }
        
        static {
            INSTANCE = new Flagged();
            // The three masks are read once, when Flagged is first initialised, so flags never
            // changes afterwards.
            final int allKinds = DescriptorKindFilter.allKindsMask();
            final int functions = DescriptorKindFilter.functionsMask();
            final int variables = DescriptorKindFilter.variablesMask();
            // every kind except functions and variables
            flags = ~(variables | functions) & allKinds;
        }
    }
    
    public static final class Unflagged extends DescriptorKind
    {
        public static final Unflagged INSTANCE;
        
        @Override
        public final int getFlags() {
            // A zero mask shares no bit with any kind.
            return 0;
        }
        
        static {
            INSTANCE = new Unflagged();
        }
    }
}
