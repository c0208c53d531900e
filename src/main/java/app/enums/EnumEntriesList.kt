/*
 * Presents an enum's entries array as a read-only list that answers membership and index queries
 * by checking the slot at the element's own ordinal instead of scanning. It serializes through the
 * library's entries proxy. The file-level suppression lets it use the library's internal
 * interfaces and proxy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

/**
 * Read-only list over an enum's entries, looked up by ordinal.
 */
public class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)

    override val size: Int
        get() = entries.size

    /**
     * An element belongs only if that slot holds the very same instance. getOrNull yields null for
     * an ordinal past the end, so the check then fails.
     */
    override fun contains(element: @UnsafeVariance E): Boolean {
        val ordinal = element.ordinal
        return entries.getOrNull(ordinal) === element
    }

    override fun get(index: Int): E {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: @UnsafeVariance E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * indexOf only ever tests one position, so the first and last match coincide.
     */
    override fun lastIndexOf(element: @UnsafeVariance E): Int = indexOf(element)
}
