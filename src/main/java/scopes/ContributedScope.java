/*
 * Declares two lookups: a classifier by name and lookup location, and descriptors filtered by kind
 * and by name. DefaultImpls supplies the default-argument form of getDescriptors, where a bit mask
 * records which arguments the caller left out.
 */
package scopes;

import functions.Function1;

import java.util.Collection;

import lookup.LookupLocation;
import names.Name;

public interface ContributedScope
{
    kotlin.reflect.jvm.internal.impl.descriptors.f_2 getClassifier(final Name p0, final LookupLocation p1);
    
    Collection<kotlin.reflect.jvm.internal.impl.descriptors.i_2> getDescriptors(final DescriptorKindFilter p0, final Function1<? super Name, Boolean> p1);
    
    public static final class DefaultImpls
    {
        public static Collection getDescriptors(final ContributedScope contributedScope, DescriptorKindFilter filter, final int mask) {
            // bit 0 set: the caller omitted the kind filter
            if ((mask & 0x1) != 0x0) {
                filter = DescriptorKindFilter.ALL;
            }
            // The name filter is always the shared default here. Only the kind filter depends on
            // the mask.
            return contributedScope.getDescriptors(filter, FilterConstants.DEFAULT_FILTER);
        }
    }
}
