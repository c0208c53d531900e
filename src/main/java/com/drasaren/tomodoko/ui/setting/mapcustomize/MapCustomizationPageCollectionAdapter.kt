/*
 * Gives ViewPager2 one MapOptionPageFragment for each entry in the page list. Each fragment gets
 * its page's enum name in its arguments, which it reads back when it builds its view.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Bundle key that MapOptionPageFragment also uses to read the enum name.
 */
const val KEY_MAP_OPTION_TYPE = "mapOptionType"

class MapCustomizationPageCollectionAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle, private val pages: List<MapCustomizationType>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Position indexes pages directly, so it must stay below getItemCount(), which is pages.size.
     */
    override fun createFragment(position: Int): Fragment {
        return MapOptionPageFragment().apply {
            arguments =
                bundleOf(
                    KEY_MAP_OPTION_TYPE to pages[position].name
                )
        }
    }

    override fun getItemCount(): Int = pages.size
}
