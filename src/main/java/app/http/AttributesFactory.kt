/*
 * Supplies a new Ktor Attributes map on every call; passing true selects its concurrent
 * implementation.
 */
package app.http

import io.ktor.util.Attributes

class AttributesFactory(@Suppress("UNUSED_PARAMETER") private val ignore: Int) : () -> Attributes {

    override fun invoke(): Attributes = Attributes(true)

    companion object {
        val attributesSupplier = AttributesFactory(0)
    }
}
