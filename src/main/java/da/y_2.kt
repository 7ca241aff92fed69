package da

import ha.E_2
import W9.e_2
import X9.selectMostSpecificInEachOverridableGroup
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.L_2
import kotlin.reflect.jvm.internal.impl.descriptors.S
import kotlin.reflect.jvm.internal.impl.descriptors.i_2

class y_2(
    private val b: l_2
): da.a_2() {

    override fun i(): l_2 = b


    override fun a(name: e_2, location: K9.b_2): Collection<L_2> {
        // Narrows the inherited lookup to the most specific entry of each overridable group.
        return super.a(name, location).selectMostSpecificInEachOverridableGroup(w_2.b)
    }

    override fun c(name: e_2, location: K9.b_2): Collection<S> {
        return super.c(name, location).selectMostSpecificInEachOverridableGroup(v_2.b)
    }

    override fun g(
        kindFilter: d_2,
        nameFilter: (e_2) -> Boolean
    ): Collection<i_2> {
        // only callable descriptors are reduced to the most specific one of each overridable group
        val (callables, others) = super.g(kindFilter, nameFilter).partition { it is CallableDescriptor }
        // The cast holds because partition put only CallableDescriptor instances in callables.
        @Suppress("UNCHECKED_CAST")
        return (callables as Collection<CallableDescriptor>).selectMostSpecificInEachOverridableGroup(x_2) + others
    }

    /**
     * Combines the member scopes of the given types; more than one remaining scope is wrapped in a [y_2].
     */
    object a_2 {
        @JvmStatic
        fun a(message: String, types: Collection<E_2>): l_2 {
            val list = oa.a_2.b(types.map { it.o() })
            // No types yield l_2.b_2.b, and one type yields its own scope unwrapped.
            val scope = when (list.size) {
                0 -> l_2.b_2.b
                1 -> list[0]
                else -> b_2(message, list.toTypedArray())
            }
            // Only a combined scope built from two or more scopes is wrapped in y_2.
            return scope.takeIf {
                list.size > 1
            }?.let { y_2(it) } ?: scope
        }
    }
}
