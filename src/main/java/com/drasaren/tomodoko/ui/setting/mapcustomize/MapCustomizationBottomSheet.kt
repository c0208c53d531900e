/*
 * Bottom sheet that lets the user preview moving effects, app themes and map types on three tabs,
 * with a live map preview above them. onCreateView gets the parent fragment's HomeViewModel and
 * inflates the layout. It must store mBinding before bindState and bindPager run, because both
 * read it through the non-null getter. The sheet's view model holds the previewed choices while
 * the sheet is open. Dismissing applies them, switches the theme if the previewed one differs from
 * the saved one, and posts a fragment result so another sheet can refresh its map preview.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetMapCustomizationBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.home.HomeViewModel
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MapCustomizationBottomSheet : BaseBottomSheetDialog() {
    /**
     * Scoped to this sheet and built through ViewModelFactoryProvider(this), so it lives only as
     * long as the sheet.
     */
    val viewModel: MapCustomizationViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    /**
     * Throws a NullPointerException until onCreateView has assigned mBinding.
     */
    val binding get() = mBinding!! as BottomSheetMapCustomizationBinding
    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var homeViewModel: HomeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireParentFragment throws IllegalStateException if the sheet is not shown as a child
        // of a fragment, and it shares the parent's HomeViewModel instance.
        homeViewModel = ViewModelProvider(requireParentFragment()).get(HomeViewModel::class.java)
        val binding = BottomSheetMapCustomizationBinding.inflate(inflater, container, false)
        setTopPadding(binding.topPanel)
        // With no stored status, the preview keeps its own default position.
        UpdatedStatus.getLatestUpdatedStatus(binding.root.context)?.let {
            binding.mapOptionPreview.setDefaultState(LatLng(it.latitude, it.longitude))
        }

        binding.btnBack.setOnSingleClickListener {
            dismiss()
        }

        // Must come before bindState and bindPager, which read the binding through the non-null
        // getter.
        mBinding = binding
        // The safe cast leaves this null when the host activity is not a MainActivity.
        bottomSheetTask =
            (activity as? MainActivity)?.stackableBottomSheetTask
        bindState(this.binding)
        bindPager(this.binding)
        return this.binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs before the theme check, so the changes are saved even when the theme then changes.
        viewModel.applyChanges()

        // switch to the previewed app theme if it differs from the saved one
        viewModel.previewingAppTheme.value?.let {
            // A previewed id equal to the saved id means no theme change is made.
            if (SharedPrefUtils.getAppThemeId() != it) {
                (requireActivity() as MainActivity).changeTheme(it)
            }
        }
        // The listener must register the same "siblingBottomSheetDismiss" request key and read
        // KEY_UPDATE_MAP_PREVIEW from the bundle.
        setFragmentResult("siblingBottomSheetDismiss", bundleOf(KEY_UPDATE_MAP_PREVIEW to true))
    }

    private fun bindPager(binding: BottomSheetMapCustomizationBinding) {
        // The list order sets both the page positions and, through the mediator below, the tab
        // icons; position 1 is APP_THEME.
        val pages = listOf(
            MapCustomizationType.MOVING_EFFECT,
            MapCustomizationType.APP_THEME,
            MapCustomizationType.MAP_TYPE,
        )
        val pagerAdapter =
            MapCustomizationPageCollectionAdapter(childFragmentManager, lifecycle, pages)
        binding.viewPager.apply {
            adapter = pagerAdapter
            // With swiping off, pages change only when a tab is tapped.
            isUserInputEnabled = false
        }

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (pages[position]) {
                MapCustomizationType.MOVING_EFFECT -> tab.setIcon(R.drawable.selector_moving_effect)
                MapCustomizationType.APP_THEME -> tab.setIcon(R.drawable.selector_app_theme)
                MapCustomizationType.MAP_TYPE -> tab.setIcon(R.drawable.selector_map_type)
                else -> {}
            }
        }.attach()

        // the ViewPager2's inner RecyclerView should not take part in the sheet's nested scrolling
        (binding.viewPager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
    }

    private fun bindState(binding: BottomSheetMapCustomizationBinding) {
        // Each collector runs in its own coroutine so that one long collection does not block the
        // others. The scope is the fragment's lifecycleScope, not the view's.
        lifecycleScope.launch { SelfAgentCollector(binding) }
        lifecycleScope.launch { PreviewingMovingEffectCollector() }
        lifecycleScope.launch { PreviewingMapTypeCollector() }
        lifecycleScope.launch { PreviewingAppThemeCollector() }

        // The applied map type reaches the home map.
        viewModel.setMapTypeEvent.observe(viewLifecycleOwner) {
            MapTypeOrSubscriptionCallback(this, 0)(it)
        }

        // Only failed unlocks show the dialog; a null pop count is shown as 0.
        viewModel.unlockMovingEffectEvent.observe(viewLifecycleOwner) {
            // A locked effect offers the pops page and the paywall.
            if (!it.isSuccessfully) {
                showUnlockWithPopsDialog(
                    message = "目前無法使用${it.movingEffect.type} 還剩 ${it.currentPops ?: 0} 張",
                    requireCount = it.currentPops ?: 0,
                    stillRequireCount = it.currentPops ?: 0,
                    isSubEnabled = it.isSubEnabled,
                    hasFriendsToInviteComeback = it.hasFriendsToInviteComeback
                )
            }
        }

        viewModel.subscribeSuccessEvent.observe(viewLifecycleOwner) {
            MapTypeOrSubscriptionCallback(this, 1)(it)
        }

        viewModel.mapOptionUpdatedEvent.observe(viewLifecycleOwner) {
            binding.mapOptionPreview.updateMarkerInfoView()
        }
    }

    fun showUnlockWithPopsDialog(
        message: String,
        requireCount: Int,
        stillRequireCount: Int,
        isSubEnabled: Boolean,
        hasFriendsToInviteComeback: Boolean
    ) {
        // This guard stops requireContext from throwing when the event arrives after the fragment
        // has detached.
        if (isAdded && activity != null) {
            DialogUtils.showUnlockWithPopsDialog(
                requireContext(),
                message,
                requireCount,
                stillRequireCount,
                isSubEnabled,
                SheetActionCallback(this, 1),
                SheetActionCallback(this, 1),
                SheetActionCallback(this, 2))
        }
    }
}
