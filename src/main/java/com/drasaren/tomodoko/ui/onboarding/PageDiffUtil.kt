package com.drasaren.tomodoko.ui.onboarding

import androidx.recyclerview.widget.DiffUtil
import com.drasaren.tomodoko.ui.BaseFragment

/** Compares two page lists by fragment instance, the identity that BaseViewPagerAdapter's item ids follow. */
class PageDiffUtil(
    private val oldList: List<BaseFragment>,
    private val newList: List<BaseFragment>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].hashCode() == newList[newItemPosition].hashCode()

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItemPosition, newItemPosition)
}
