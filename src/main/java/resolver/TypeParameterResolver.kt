package resolver

import javamodel.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.descriptors.Y_2

/**
 * Implementations may return null when a parameter cannot be resolved.
 */
interface TypeParameterResolver {
    /**
     * Resolves a Java type parameter to its descriptor.
     *
     * @param javaTypeParameter a type parameter in the Java component model
     * @return a type parameter descriptor, or `null`
     */
    fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): Y_2?

    object NoOpTypeParameterResolver : TypeParameterResolver {
        // Always returns null, so callers must handle every parameter as unresolved.
        override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): Y_2? {
            return null
        }
    }
}
