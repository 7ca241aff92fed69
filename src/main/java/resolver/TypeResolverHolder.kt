package resolver

import javamodel.JavaClass
import javaresolver.DescriptorResolver
import kotlin.reflect.jvm.internal.impl.descriptors.d_2

/**
 * Delegates class resolution to a [DescriptorResolver] that is assigned after construction.
 */
class TypeResolverHolder {
    /**
     * Must be assigned before resolveDescriptor is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resolver: DescriptorResolver

    fun resolveDescriptor(reference: JavaClass): d_2? {
        return resolver.resolveClass(reference)
    }
}
