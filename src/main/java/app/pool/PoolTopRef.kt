/*
 * Holds a property reference to the top member of DefaultPool<Any>.
 */
package app.pool

import io.ktor.utils.io.pool.DefaultPool

internal object PoolTopRef {
    val instance = DefaultPool<Any>::top
}
