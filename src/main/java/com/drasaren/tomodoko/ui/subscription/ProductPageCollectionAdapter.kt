/*
 * Supplies the pages of a ViewPager2, one product-detail fragment per product ID string. A flag
 * fixed at construction chooses between the V2 and the original fragment class. updateProductPage
 * swaps the whole ID list and the optional trigger event, then refreshes every page.
 */
package com.drasaren.tomodoko.ui.subscription

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ProductPageCollectionAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val isV2: Boolean = false) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private var productPages = listOf<String>()
    private var triggerEvent: String? = null
    override fun createFragment(position: Int): Fragment {
        val fragment = if (isV2) ProductDetailPageFragmentV2() else ProductDetailPageFragment()

        // Each page receives its ID under PRODUCT_ID, and the event extra is added only for a
        // non-null, non-empty trigger event.
        fragment.arguments = bundleOf("PRODUCT_ID" to productPages[position]).also {
            if (!triggerEvent.isNullOrEmpty()) it.putString("event", triggerEvent)
        }
        return fragment
    }

    fun getItem(position: Int) = productPages[position]
    override fun getItemCount(): Int = productPages.size

    @SuppressLint("NotifyDataSetChanged")
    fun updateProductPage(pages: List<String>, triggerEvent: String? = null) {
        productPages = pages
        this.triggerEvent = triggerEvent
        notifyDataSetChanged()
    }
}
