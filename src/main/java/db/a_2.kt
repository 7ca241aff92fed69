/*
 * Returns stored values by class, either from the slot at a cursor that advances on each match or
 * by scanning for the first instance. With the mode flag null, lookups try the cursor first and
 * then scan.
 */
package db

import kotlin.reflect.KClass

/**
 * Holds parameter values that are looked up by type, either in index order or by first match.
 */
open class a_2(
    private val a: MutableList<Any?> = mutableListOf()
) {
    private var c: Int = 0

    private val b: Boolean? = null

    @Suppress("UNCHECKED_CAST")
    private fun <T> a(clazz: KClass<*>): T? {
        // Only the cursor slot is tested, and a mismatch leaves the cursor where it is.
        val result: Any? = a[c].takeIf {
            clazz.isInstance(it)
        }
        return if (result != null) {
            // Prevent index out of bounds
            if (c < a.lastIndex) {
                c++
            }
            result
        } else {
            null
        } as? T
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T> b(clazz: KClass<*>): T? {
        // Returning early keeps a[c] from indexing an empty list.
        if (a.isEmpty()) {
            return null
        }
        val value: Any? = when (b) {
            true -> {
                a(clazz)
            }

            false -> {
                a.firstOrNull {
                    clazz.isInstance(it)
                }
            }

            else -> {
                a(clazz) ?: a.firstOrNull { clazz.isInstance(it) }
            }
        }
        return value as? T
    }

    fun c(): List<Any?> = a

    final override fun toString(): String {
        return "DefinitionParameters${a.toList()}"
    }
}
