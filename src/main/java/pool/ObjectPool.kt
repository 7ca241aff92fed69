/*
 * Uses one count and one storage field in three modes chosen by the constructor: a fixed-capacity
 * object pool with last-in, first-out release and acquire, a growable int stack with push, pop and
 * peek, or a held string. All modes share the count. Each method casts storage to its own mode's
 * type, so calling a method from another mode fails with ClassCastException. The no-argument
 * constructor starts in int stack mode with room for 10.
 */
package pool

import util.Pool
import java.io.Serializable

// The storage is an object array when used as a pool, an int array when used as a stack, or a string
open class ObjectPool : Pool {
    private var storage : Serializable = IntArray(10)
    /**
     * Number of live entries: slots 0 until size are in use, and the next write goes to index
     * size.
     */
    private var size = 0

    constructor(size :Int, storage: String) {
        this.size = size
        this.storage = storage
    }
    constructor(maxPoolSize: Int) {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        storage = arrayOfNulls<Any>(maxPoolSize)
    }

    constructor()

    /**
     * Scans the live slots by identity, so releasing an instance the pool already holds throws
     * IllegalStateException. A full pool returns false and does not store the instance.
     */
    override fun release(instance: Any): Boolean {
        var containsInstance = false
        for (i in 0 until this.size) {
            if ((storage as Array<*>)[i] === instance) {
                containsInstance = true
                break
            }
        }
        check(!containsInstance) { "Already in the pool!" }
        if (this.size >= (storage as Array<*>).size) {
            return false
        }
        @Suppress("NAME_SHADOWING")
        val size = this.size
        this.size = size + 1
        (storage as Array<Any>)[size] = instance
        return true
    }

    override fun acquire(): Any? {
        return if (this.size > 0) {
            val size = this.size - 1
            val instance = (storage as Array<*>)[size] ?: throw NullPointerException("null cannot be cast to non-null type T of androidx.core.util.Pools.SimplePool")
            (storage as Array<Any?>)[size] = null
            this.size--
            instance
        } else {
            null
        }
    }
    fun getStorage() : String {

        return storage as String
    }

    fun clear() {
        this.size = 0
    }

    fun getSize(): Int {
        return this.size
    }

    val elementCount: Int
        get() = this.size

    fun indexOf(value: Int): Int {
        for (index in 0 until this.size) {
            if ((storage as IntArray)[index] == value) {
                return index
            }
        }
        return -1
    }

    val isEmpty: Boolean
        get() = this.size == 0

    fun peekLast(): Int {
        return (storage as IntArray)[this.size - 1]
    }

    fun getElement(index: Int): Int {
        return (storage as IntArray)[index]
    }

    fun peekOrDefault(defaultValue: Int): Int {
        return if (this.size > 0) {
            peekLast()
        } else defaultValue
    }

    fun pop(): Int {
            return  ((storage as IntArray)[--this.size])
    }

    fun push(value: Int) {
        // Doubles the capacity when full. For example, the 11th push on the default 10 slots grows
        // the array to 20.
        if (this.size >= (storage as IntArray).size) {
            storage = (storage as IntArray).copyOf(((storage as IntArray).size * 2))
        }
        @Suppress("NAME_SHADOWING")
        val elementCount = this.size
        this.size = elementCount + 1
        (storage as IntArray)[elementCount] = value
    }

}
