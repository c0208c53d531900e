/*
 * Builds one page of the map customization pager and picks its content from the enum name in its
 * arguments. onCreateView first gets the view model from the parent fragment, so every page shares
 * one MapCustomizationViewModel. It then inflates the layout and runs the bind helper for that
 * page type. Each list helper gives its adapter a selection callback from the view model and
 * collects the matching flow while the view is at least STARTED. The map type page is also used
 * when the name is missing or unknown. It also gets distance unit tabs, which save the chosen unit
 * and refresh the preview.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentMapOptionPageBinding
import com.drasaren.tomodoko.ui.BasePageFragment
import com.drasaren.tomodoko.ui.setting.mapcustomize.apptheme.AppThemeAdapter
import com.drasaren.tomodoko.ui.setting.mapcustomize.maptype.MapTypeAdapter
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectAdapter
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MapOptionPageFragment : BasePageFragment() {
    /**
     * Set in onCreateView before any bind helper runs. The collectors and the tab listener read
     * it, so it must be assigned first.
     */
    lateinit var viewModel: MapCustomizationViewModel

    private fun bindAppThemeList(
        binding: FragmentMapOptionPageBinding,
        selectEffect: (Int) -> Unit
    ) {
        val list = AppThemeAdapter(selectEffect)
        binding.recyclerView.apply {
            adapter = list
            // With no item animator, changes from submitList show up without change animations.
            itemAnimator = null
        }
        // Runs in the view's lifecycle scope, so it ends when the view is destroyed.
        // repeatOnLifecycle cancels collection below STARTED and starts it again each time the
        // view returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest passes each emitted list to submitList; a newer emission cancels
                // any unfinished handling of the previous one.
                viewModel.appThemesFlow.collectLatest {
                    list.submitList(it)
                }
            }
        }
    }

    /**
     * Same pattern as bindAppThemeList, but it feeds mapTypesFlow into a MapTypeAdapter.
     */
    private fun bindMapTypeList(
        binding: FragmentMapOptionPageBinding,
        selectEffect: (Int) -> Unit
    ) {
        val list = MapTypeAdapter(selectEffect)
        binding.recyclerView.apply {
            adapter = list
            itemAnimator = null
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.mapTypesFlow.collectLatest {
                    list.submitList(it)
                }
            }
        }
    }

    /**
     * Same pattern again, but the callback receives the tapped MovingEffectItem instead of an Int.
     */
    private fun bindMovingEffectList(
        binding: FragmentMapOptionPageBinding,
        selectEffect: (MovingEffectItem) -> Unit
    ) {
        val list = MovingEffectAdapter(selectEffect)
        binding.recyclerView.apply {
            adapter = list
            itemAnimator = null
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.movingEffectsFlow.collectLatest {
                    list.submitList(it)
                }
            }
        }
    }

    /**
     * Adds km at index 0 and mile at index 1, so the tab position is the unit value stored through
     * SharedPrefUtils.
     */
    private fun bindUnitDistanceButton(binding: FragmentMapOptionPageBinding) {
        with(binding.unitDistanceLayout) {
            tabLayout.addTab(tabLayout.newTab().also {
                it.text = getText(R.string.km)
            })
            tabLayout.addTab(tabLayout.newTab().also {
                it.text = getText(R.string.mile)
            })
            val position =
                SharedPrefUtils.getUnitDistance(root.context)
            // Runs before the listener is added, so restoring the saved unit does not write it
            // again or refresh the preview. An out-of-range value gives a null tab, and km stays
            // selected because the first tab added is selected by default.
            tabLayout.getTabAt(position)?.select()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Saves the new position as the unit and asks the view model to redraw the map
                    // preview; reselecting the current tab does neither.
                    tab?.position?.let {
                        SharedPrefUtils.setUnitDistance(root.context, it)
                        viewModel.updateMapPreview()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // do nothing
                }
            })
            // Visibility is set only on this path, which runs only for the map type page.
            root.visibility = View.VISIBLE
        }
    }

    /**
     * Null when there are no arguments or no key, which sends onCreateView to its map type branch.
     */
    private fun getOptionType(): String? = arguments?.getString(KEY_MAP_OPTION_TYPE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model belongs to the parent fragment, not this page, so all pages share one
        // instance. requireParentFragment throws if this fragment is not nested in another.
        viewModel = ViewModelProvider(requireParentFragment())[MapCustomizationViewModel::class.java]
        val binding = FragmentMapOptionPageBinding.inflate(inflater, container, false)
        // Compares the stored name with enum names; any value other than the first two names goes
        // to the map type branch.
        when (getOptionType()) {
            MapCustomizationType.MOVING_EFFECT.name -> {
                bindMovingEffectList(
                    binding,
                    viewModel.selectMovingEffect
                )
                binding.descriptionTextView.text = getString(R.string.moving_effect_message)
            }

            MapCustomizationType.APP_THEME.name -> {
                binding.descriptionTextView.text = getString(R.string.app_theme_message)
                bindAppThemeList(
                    binding,
                    viewModel.selectAppTheme
                )
            }

            else -> {
                bindMapTypeList(
                    binding,
                    viewModel.selectMapType
                )
                bindUnitDistanceButton(binding)
                binding.descriptionTextView.text = getString(R.string.map_theme_message)
            }
        }
        return binding.root
    }

    companion object {
        private const val TAG = "MapOptionPageFragment"
    }
}
