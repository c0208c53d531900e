/*
 * Compares agent items by pymkPriority so that higher priorities come first.
 */
package com.drasaren.tomodoko.ui.home

internal class PymkPriorityComparator<T> : Comparator<T> {
    /**
     * Passing second before first reverses the natural order.
     */
    override fun compare(first: T, second: T): Int = compareValues(
        (second as AgentListUiModel.AgentItem).profile.pymkPriority,
        (first as AgentListUiModel.AgentItem).profile.pymkPriority
    )
}
