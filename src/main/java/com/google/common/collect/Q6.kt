/*
 * Orders values with two comparators c and d, chosen by b: 0 compares Table.Cell objects by row
 * key and then column key, 1 breaks ties of c with d reversed, and any other value breaks ties of
 * c with d.
 */
package com.google.common.collect

import java.util.Comparator

class Q6(
    @JvmField val c: Comparator<Any?>?,
    @JvmField val d: Comparator<Any?>?,
    @JvmField val b: Int
) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (b) {
            0 -> { // compares table cells by row key, then by column key
                val cell1 = o1 as Table.Cell<*, *, *>
                val cell2 = o2 as Table.Cell<*, *, *>

                // A null comparator counts as a tie, so with c null only column keys order cells,
                // and with both null every cell compares equal.
                var result = if (c == null) 0 else c.compare(cell1.getRowKey(), cell2.getRowKey())
                if (result == 0) {
                    result = if (d == null) 0 else d.compare(cell1.getColumnKey(), cell2.getColumnKey())
                }
                result
            }
            1 -> { // thenDescending
                // In this branch and the next, c and d must be non-null, or a NullPointerException
                // is thrown.
                var result = c!!.compare(o1, o2)
                if (result == 0) {
                    result = d!!.compare(o2, o1) // Swap arguments for descending order
                }
                result
            }
            else -> { // then
                var result = c!!.compare(o1, o2)
                if (result == 0) {
                    result = d!!.compare(o1, o2)
                }
                result
            }
        }
    }
}
