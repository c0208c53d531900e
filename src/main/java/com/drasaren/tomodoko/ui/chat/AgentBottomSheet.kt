/*
 * A ConstraintLayout controlled by a BottomSheetBehavior that shows chat actions for one agent
 * above a tabbed sticker pager. Assigning a non-null adapter wires the pager to the tab layout,
 * and the tab selection logic looks up pages through that adapter. When show() finds the sheet
 * hidden, it stores the agent, expands the sheet, picks the default tab (a pending sticker
 * package, or else the first prompt or promotion page), arms the tutorial listener and logs an
 * event. Buttons only act after setClickEvents has run, and they read mAgent when clicked, so
 * later agent updates take effect without rebinding.
 */
package com.drasaren.tomodoko.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.BottomSheetChatBinding
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.DebounceClickListener
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageCollectionAdapter
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toContentString
import kotlinx.coroutines.launch

class AgentBottomSheet(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * This is looked up on every access. BottomSheetBehavior.from throws if this view's layout
     * params do not carry a BottomSheetBehavior, so the sheet must sit in a CoordinatorLayout with
     * that behavior before any state method is called.
     */
    val behavior: BottomSheetBehavior<AgentBottomSheet>
        get() = BottomSheetBehavior.from(this)

    private val viewPager: ViewPager2
        get() = binding.stickerPager

    val binding: BottomSheetChatBinding
    var mAgent: Agent? = null
    /**
     * A null assignment is ignored, so the previous adapter stays in place. Each non-null
     * assignment attaches a new TabLayoutMediator, which then calls configureTab for every
     * position.
     */
    var adapter: StickerPageCollectionAdapter? = null
        set(value) {
            value?.let { stickerPageAdapter ->
                field = stickerPageAdapter
                viewPager.adapter = stickerPageAdapter
                TabLayoutMediator(
                    binding.tabLayout,
                    viewPager
                ) { tab: TabLayout.Tab, position: Int ->
                    configureTab(this, tab, position)
                }.attach()
            }
        }
    /**
     * This is the package id to open the next time the sheet is shown from hidden. setDefaultPage
     * clears it only when an adapter is present.
     */
    private var navigateToStickerPackage: Int? = null
    var showNotificationSettingBottomSheet: ((AgentProfile) -> Unit)? = null
    var onStateChanged: ((Int) -> Unit)? = null

    init {
        binding = BottomSheetChatBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnClose.setOnSingleClickListener {
            hide()
        }
        // The sheet starts invisible, and show() makes it visible.
        visibility = View.INVISIBLE
        (viewPager.getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
    }

    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        behavior.addBottomSheetCallback(callback)
    }

    fun hide() {
        // The guard skips setting a state the sheet already has.
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN)
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The half-expanded, dragging and settling states all count as not showing.
     */
    fun isShowing(): Boolean = behavior.state == BottomSheetBehavior.STATE_COLLAPSED ||
            behavior.state == BottomSheetBehavior.STATE_EXPANDED

    fun navigateToPackage(packageId: Int) {
        // Nothing happens if no lifecycle owner is attached to the view tree.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val index = adapter?.stickerPages?.indexOfFirst {
                it is StickerPageUiModel.StickerPackage &&
                        it.packageId == packageId
            }
            // indexOfFirst returns -1 when no package matches, and getTabAt(-1) returns null, so
            // no tab is selected. Only a missing adapter falls back to tab 0.
            binding.tabLayout.getTabAt(index ?: 0)?.select()
        }
    }

    fun setBackgroundCornerRounded(value: Boolean) {
        if (value)
            binding.root.setBackgroundResource(2131231068)
        else
            binding.root.setBackgroundResource(2131231069)
    }

    fun setClickEvents(
        navigateEvent: (location: LatLng) -> Unit,
        toChatFragment: (agent: Agent) -> Unit,
        showNotificationSettingBottomSheet: (AgentProfile) -> Unit,
    ) {
        this.showNotificationSettingBottomSheet = showNotificationSettingBottomSheet
        binding.btnNavigator.setOnSingleClickListener {
            // If no agent is set, the callback receives LatLng(0.0, 0.0).
            navigateEvent(mAgent?.position ?: LatLng(0.0, 0.0))
        }
        binding.btnNotification.setOnSingleClickListener {
            // The click does nothing when there is no agent or profile.
            val curAgentProfile = mAgent?.profile ?: return@setOnSingleClickListener
            showNotificationSettingBottomSheet(curAgentProfile)
        }
        binding.mockMessageInputField.setOnClickListener(object : DebounceClickListener() {
            override fun onSingleClick(v: View?) {
                // The click is ignored until an agent has been set.
                mAgent?.let { toChatFragment(it) }
            }
        })
    }

    fun setStickerPackageToNavigate(packageId: Int) {
        navigateToStickerPackage = packageId
    }

    fun show(agent: Agent) {
        // Agent data is refreshed on every call, even while the sheet is open. The tab reset,
        // tutorial and event logging run only on the transition out of the hidden state.
        updateAgentData(agent)
        visibility = View.VISIBLE
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setDefaultPage()
            showInstantNotificationTutorial(binding)
            context.logEvent("bff_sticker")
        }
    }

    fun updateAgentData(agent: Agent) {
        mAgent = agent
        // The agent's name is inserted into a format string resource.
        binding.sendMessageTextView.text = String.format(
            binding.sendMessageTextView.context.getString(2132019065),
            agent.name
        )
    }

    private fun setDefaultPage() {
        // When a package is pending and the adapter exists, this selects the package's tab and
        // clears the id. An unknown package gives index -1, which selects nothing but still clears
        // the id and skips toPromptPage. With no pending id or no adapter, toPromptPage runs and
        // the id stays pending.
        navigateToStickerPackage?.let { packageId ->
            val index = adapter?.stickerPages?.indexOfFirst {
                it is StickerPageUiModel.StickerPackage &&
                        it.packageId == packageId
            } ?: return@let null
            binding.tabLayout.getTabAt(index)?.select()
            navigateToStickerPackage = null
        } ?: toPromptPage()
    }

    private fun showInstantNotificationTutorial(bottomSheetChatBinding: BottomSheetChatBinding) {
        // The function returns early once the shared preference no longer asks for the tutorial.
        if (!SharedPrefUtils.getShouldShowInstantNotificationTutorial()) return

        // Replaces any existing onStateChanged; the tutorial shows on the first expansion.
        onStateChanged = BottomSheetStateListener(bottomSheetChatBinding, this)
    }

    companion object {
        /**
         * With no adapter, stickerPage is null, so the else branch applies the default tab
         * background.
         */
        fun configureTab(agentBottomSheet: AgentBottomSheet, tab: TabLayout.Tab, position: Int) {
            val stickerPage = agentBottomSheet
                .adapter
                ?.stickerPages
                ?.get(position)

            when (stickerPage) {
                is StickerPageUiModel.FrequentlyUsedStickers ->
                tab.view.setBackgroundResource(2131232293)

                is StickerPageUiModel.PromptStickerPackage,
                is StickerPageUiModel.FeaturePromotion -> tab.view.setBackgroundResource(2131232292)

                else ->
                    tab.view.setBackgroundResource(2131232294)
            }
        }
    }

    private fun toPromptPage() {
        // This returns when there is no adapter. An index of -1 means there is no prompt or
        // promotion page, so the current tab stays selected.
        val index = adapter?.stickerPages?.indexOfFirst { it is StickerPageUiModel.PromptStickerPackage || it is StickerPageUiModel.FeaturePromotion } ?: return

        if (index != -1) {
            // The logged content is "sticker" for a prompt sticker package, or the feature type's
            // content string for a feature promotion.
            when (val promotionPage = adapter?.stickerPages?.get(index)) {
                is StickerPageUiModel.PromptStickerPackage ->
                    context.logEvent("bff_sticker_promotion", mapOf("content" to "sticker"))
                is StickerPageUiModel.FeaturePromotion ->
                    context.logEvent("bff_sticker_promotion", mapOf("content" to promotionPage.type.toContentString()))
                else -> {}
            }

            binding.tabLayout.getTabAt(index)?.select()
        }
    }
}
