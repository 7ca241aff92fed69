/*
 * Extends the contributed scope with lookups of functions and variables by name and location. It
 * also exposes the sets of classifier, function and variable names. The companion gives access to
 * the default name filter. EmptyScope is a shared singleton whose three name sets are empty;
 * everything else it inherits from ScopeBase.
 */
package scopes;

import functions.Function1;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.reflect.jvm.internal.impl.descriptors.L_2;
import kotlin.reflect.jvm.internal.impl.descriptors.S;

import lookup.LookupLocation;
import names.Name;

public interface ScopeContent extends ContributedScope
{
    public static final Companion COMPANION = ScopeContent.Companion.INSTANCE;
    
    Set<Name> getClassifierNames();
    
    Collection<? extends S> getContributedFunctions(final Name p0, final LookupLocation p1);
    
    Collection<? extends L_2> getContributedVariables(final Name p0, final LookupLocation p1);
    
    Set<Name> getFunctionNames();
    
    Set<Name> getVariableNames();
    
    public static final class Companion
    {
        /**
         * getFallbackFilter below reads FilterConstants.DEFAULT_FILTER, not this field.
         */
        private static final Function1<Name, Boolean> fallbackFilter = null;
        static final Companion INSTANCE; 
        /**
         * Returns the same shared filter that ContributedScope.DefaultImpls passes when the name
         * filter is omitted.
         */
        public static Function1 getFallbackFilter() {
            return FilterConstants.DEFAULT_FILTER;
        }
        
        static {
            INSTANCE = new Companion();
        }
    }
    
    public static final class EmptyScope extends ScopeBase
    {
        public static final EmptyScope INSTANCE;
        
        @Override
        public final Set<Name> getClassifierNames() {
            // Each name set is Kotlin's shared immutable empty set, so callers get no names and
            // cannot add any.
            return EmptySet.INSTANCE;
        }
        
        @Override
        public final Set<Name> getFunctionNames() {
            return EmptySet.INSTANCE;
        }
        
        @Override
        public final Set<Name> getVariableNames() {
            return EmptySet.INSTANCE;
        }
        static {
            INSTANCE = new EmptyScope();
        }
    }
}
