/*
 * Handles both u_2 callbacks by throwing IllegalStateException, so an incomplete class hierarchy
 * or a visibility that cannot be inferred stops the work. The messages name the descriptor and any
 * unresolved classes.
 */
package app.util

import java.util.ArrayList
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.u_2

object ThrowingErrorHandler : u_2 {

    override fun a(descriptor: d_2, unresolvedClasses: ArrayList<String>) {
        throw IllegalStateException("Incomplete hierarchy for class ${descriptor.name}, unresolved classes $unresolvedClasses")
    }

    override fun b(callableMemberDescriptor: CallableMemberDescriptor) {
        throw IllegalStateException("Cannot infer visibility for $callableMemberDescriptor")
    }
}
