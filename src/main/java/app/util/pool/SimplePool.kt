/*
 * Keeps reusable objects in a fixed-size array used as a stack. release pushes onto the end and
 * acquire pops the most recently released instance, returning null when empty.
 */
package app.util.pool

import androidx.core.util.Pools.Pool

internal open class SimplePool : Pool<Any> {

    private val pool: Array<Any?>
    private var size: Int = 0

    constructor() {
        this.pool = arrayOfNulls(DEFAULT_MAX_POOL_SIZE)
    }

    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        this.pool = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = pool[lastPooledIndex]
            // Clearing the slot stops the pool from holding a reference to an object it has handed
            // out.
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    override fun release(instance: Any): Boolean {
        // The check uses identity (===), so an equal but distinct object can still be pooled;
        // releasing the same instance twice throws.
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        // When the pool is full, the instance is not stored and false is returned.
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    companion object {
        private const val DEFAULT_MAX_POOL_SIZE = 256
    }
}
