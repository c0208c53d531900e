/*
 * Gives ViewPager2 one fragment per booster page and picks each fragment's class from the page's
 * type. The page list is replaced all at once through updateStickerPage, which resets the whole
 * adapter. Item ids are fixed per type (0 to 4), and containsItem maps them back, so
 * FragmentStateAdapter keeps a saved fragment only while its type is still in the list.
 */
package com.drasaren.tomodoko.ui.dating.booster

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.ui.dating.booster.crystalball.BoosterCrystalBallFilterFragment
import com.drasaren.tomodoko.ui.dating.booster.heartextension.FreeHeartExtensionFragment
import com.drasaren.tomodoko.ui.dating.booster.radar.BoosterRadarFilterFragment
import com.drasaren.tomodoko.ui.dating.booster.telescope.BoosterTelescopeFilterFragment

class BoosterPageCollectionAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Only updateStickerPage can write this, so every change is followed by a full refresh.
     */
    var pages: List<BoosterSelectorUiModel> = emptyList()
        private set

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment {
        val page = pages[position]
        return when (page.type) {
            BoosterType.RADAR -> BoosterRadarFilterFragment()
            BoosterType.CRYSTAL_BALL -> BoosterCrystalBallFilterFragment()
            BoosterType.TELESCOPE -> BoosterTelescopeFilterFragment()
            // Both heart extension types share one fragment class, and the "boosterType" argument
            // tells it which one it shows.
            BoosterType.HEART_EXTENSION, BoosterType.HEART_EXTENSION_LARGE -> FreeHeartExtensionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("boosterType", page.type)
                }
            }
        }
    }

    /**
     * Ids depend on type, not position, so a reordered list keeps each fragment; for example,
     * TELESCOPE at position 0 still has id 2.
     */
    override fun getItemId(position: Int): Long {
        return when (pages[position].type) {
            BoosterType.RADAR -> 0
            BoosterType.CRYSTAL_BALL -> 1
            BoosterType.TELESCOPE -> 2
            BoosterType.HEART_EXTENSION -> 3
            BoosterType.HEART_EXTENSION_LARGE -> 4
        }
    }

    /**
     * An id outside 0 to 4 returns false; for example, id 3 is false once HEART_EXTENSION leaves
     * pages, so that fragment is dropped.
     */
    override fun containsItem(itemId: Long): Boolean {
        val type = when (itemId) {
            0L -> BoosterType.RADAR
            1L -> BoosterType.CRYSTAL_BALL
            2L -> BoosterType.TELESCOPE
            3L -> BoosterType.HEART_EXTENSION
            4L -> BoosterType.HEART_EXTENSION_LARGE
            else -> return false
        }
        return pages.any { it.type == type }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateStickerPage(pages: List<BoosterSelectorUiModel>) {
        this.pages = pages
        notifyDataSetChanged()
    }
}
