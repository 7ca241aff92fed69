/*
 * Returns each callable descriptor unchanged, serving as the identity selector for
 * overridable-group filtering.
 */
package da

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor

internal object x_2 : (CallableDescriptor) -> CallableDescriptor {

    override fun invoke(descriptor: CallableDescriptor): CallableDescriptor {
        return descriptor
    }
}
