/*
 * Function object that builds a backend chosen by a fixed index, each given the data source's
 * application context.
 */
package com.drasaren.tomodoko.backend

open class BackendFactory(private val source: DataSource, private val index: Int) : () -> Any {
    override operator fun invoke(): Any {
        // Only 0, 1 and 2 pick a specific backend; any other index, negatives included, gives
        // OriginalBackend.
        return when (index) {
            0 -> BffBackend(source.appContext)
            1 -> LongTimeResponseBackend(source.appContext)
            2 -> NullableFieldBackend(source.appContext)
            else -> OriginalBackend(source.appContext)
        }
    }
}
