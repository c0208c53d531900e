/*
 * Shows a two-tab subscription sheet whose pages are product-detail fragments, tied to an
 * activity-scoped billing view model and a sheet-scoped subscription view model built from the
 * plusProductId and premiumProductId arguments. onCreateView scales the top content, then binds
 * tabs, marker and policy links before wiring the billing observers. Selecting a tab pushes that
 * page's product ID into the view model, and the selected product flows back to move the pager, so
 * the two stay in step. Billing results set a subscribed flag that onDismiss reports to the
 * dismiss listener before posting an empty subscription_page result. Events for child pages travel
 * as fragment results keyed by the selected tab.
 */
package com.drasaren.tomodoko.ui.subscription

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.billing.LaunchBillingFlowResult
import com.drasaren.tomodoko.billing.SubscribeResult
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

// Event Name
const val EVENT_CLICK_UPGRADE = "click_upgrade"          /* 使用者於升級弹窗點擊升级*/
const val EVENT_CLICK_SUBSCRIBE = "click_subscribe"      /* 使用者點擊訂閱 */
const val EVENT_SHOW_UPGRADE_PLAN = "show_upgrade_plan"  /* 顯示升级弹窗*/
const val EVENT_DISMISS = "event_dismiss"                /* 关闭弹窗 */
const val EVENT_NEW_SUBSCRIPTION = "new_subscription"
const val EVENT_CANCEL = "event_cancel"
const val EVENT_SUBSCRIBED = "event_subscribed"          /* 订阅成功 */
const val EVENT_SHOW_SUBSCRIPTION_PLAN = "show_subscription_plan"    /* 显示订阅选单 */
const val EVENT_CLOSE = "event_close"                    /* 关闭弹窗 */

/**
 * onLogEvent posts under the first key for tab 0 and under the second for every other tab,
 * spelling the same strings out literally.
 */
const val PLUS_EVENT_LOG = "plus_event_log"
const val PREMIUM_EVENT_LOG = "premium_event_log"

// Key Name
const val KEY_TARGET_PRODUCT = "targetProduct"
const val KEY_BILLING_PERIOD = "billing_period"          /* 购买包月/包年 */
const val KEY_SUBSCRIPTION_PLAN = "subscription_plan"    /* 訂閱方案 */
const val KEY_NAVIGATE_FROM = "navigate_from"            /* 提示 event 来源 */
const val KEY_MEMBERSHIP_ID = "membership_id"            /* 此会员ID */
const val KEY_IS_FREE_TRIAL = "is_free_trial"            /* 是否为免费试用版 */

/**
 * V2's onDismiss posts its result under this key, and the first sheet posts under the same literal
 * string, so a parent listening on this key hears either sheet.
 */
const val KEY_SUBSCRIPTION_PAGE = "subscription_page"

class SubscriptionBottomSheet : BaseNoncollapsibleBottomSheet() {

    /**
     * The factory is built when viewModel is first read, and building it reads the sheet's
     * arguments and calls requireActivity, so the first read must come after the sheet is
     * attached.
     */
    internal val viewModel: SubscriptionViewModel by viewModels { SubscriptionFactoryInitializer(this)() }
    /**
     * Scoped to the activity, so its state and events are shared with anything else in that
     * activity using BillingViewModel; it is assigned in onCreateView before any observer reads
     * it.
     */
    private lateinit var billingViewModel: BillingViewModel
    /**
     * Called on each dismissal with the isSubscribed value at that moment.
     */
    private var onDismissListener: ((isSubscribed: Boolean) -> Unit)? = null

    // Whether the last purchase succeeded; reported to the dismiss listener.
    private var isSubscribed = false

    companion object {
        private const val TAG = "SubscriptionBottomSheet"
        /**
         * Reference size in dp of the top preview: scale() divides the usable width by 300 and
         * derives an extra top margin from the 156 dp height.
         */
        private const val MARKER_PREVIEW_HEIGHT_REF_IN_DP = 156
        private const val MARKER_PREVIEW_WIDTH_REF_IN_DP = 300
    }

    /**
     * Casts the base class's binding on every read, so it is only usable after onCreateView
     * assigns mBinding.
     */
    private val binding: BottomSheetSubscriptionBinding
        get() = mBinding as BottomSheetSubscriptionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]
        mBinding = BottomSheetSubscriptionBinding.inflate(inflater, container, false)
        // Runs after inflation because scale() also changes tabBackgroundLayout through binding.
        binding.topContent.scale()
        bindState()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reports false unless a billing observer or the event_dismiss listener set the flag to
        // true.
        onDismissListener?.invoke(isSubscribed)
        // Send an empty result to the parent
        setFragmentResult("subscription_page", bundleOf())
    }

    fun setOnDismissListener(onDismissListener: (isSubscribed: Boolean) -> Unit) {
        this.onDismissListener = onDismissListener
    }

    private fun bindState() {
        bindTab()
        bindMarker()
        bindPrivacyPolicyAndTermsOfUse()

        // While billing is busy, the tabs, links and close button are disabled and the loading
        // panel covers the pages' purchase buttons. This stops a second purchase or a close mid-transaction.
        billingViewModel.isShowLoading.observe(viewLifecycleOwner) {
            with(binding) {
                tabLayout.isEnabled = !it
                privacyPolicyAndTermsOfUseTextView.isEnabled = !it
                btnClose.isEnabled = !it
                localLoadingPanel.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
        // This observer and the handler registered below both receive billing results; this one
        // only toasts, logs to analytics and sets the flag, and ignores result types other than
        // the two handled.
        billingViewModel.subscribeResultEvent.observe(viewLifecycleOwner) {
            when (it) {
                is SubscribeResult.UnexpectedError -> {
                    // The toast shows only the numeric error code, not a localized message.
                    Toast.makeText(
                        requireContext(), it.code.toString(), Toast.LENGTH_SHORT
                    ).show()
                    requireContext().logToAnalytics(
                        "purchase_fail", bundleOf("error_code" to it.code)
                    )
                }

                is SubscribeResult.Success -> {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.transaction_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Logs whatever selectedProduct holds at this moment, not a product carried in
                    // the result.
                    requireContext().logToAnalytics(
                        "purchase_success", bundleOf("product_id" to viewModel.selectedProduct.value)
                    )
                    // The success also goes to the page of the currently selected tab through
                    // onLogEvent.
                    binding.onLogEvent("purchase_success")
                    isSubscribed = true
                }

                else -> {}
            }
        }
        // The page of the current tab logs a success or a cancel, and closes the sheet on success.
        billingViewModel.subscribeResultEvent.observe(viewLifecycleOwner) { SubscribeResultHandler(this, binding)(it) }
        // A successful launch result on this second stream also marks the sheet subscribed, with
        // no toast or log.
        billingViewModel.swSubscribeResultEvent.observe(viewLifecycleOwner) {
            if (it is LaunchBillingFlowResult.Success) {
                isSubscribed = true
            }
        }
        // The close event is routed to the page of the tab selected at tap time.
        binding.btnClose.setOnSingleClickListener {
            binding.onLogEvent("click_close")
            dismiss()
        }

        // A child page asks to close the sheet
        childFragmentManager.setFragmentResultListener(
            "event_dismiss", viewLifecycleOwner
        ) { _: String, _: Bundle ->
            isSubscribed = billingViewModel.subscribeResultEvent.value is SubscribeResult.Success
            // Before closing, the flag was replaced by whether the latest billing result is a
            // Success, so a true set only by the launch-flow stream becomes false here.
            dismiss()
        }
        // This callback only logs the back press to the current page.
        onBackPressed = {
            binding.onLogEvent("click_back_button")
        }
    }

    /**
     * Page order fixes tab meaning: position 0 is plus and 1 is premium for titles and paywall
     * IDs, while ACPS values and log keys treat every non-zero position as premium. Any page
     * beyond the second gets no title and no paywall.
     */
    private fun bindTab() {
        // Built with the fragment's own lifecycle and child manager; it holds no pages until
        // updateProductPage is called.
        val pageCollectionAdapter = ProductPageCollectionAdapter(
            childFragmentManager, lifecycle
        )
        binding.viewPager.adapter = pageCollectionAdapter
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            when (position) {
                0 -> tab.text = getString(R.string.subscription_gold_plus)
                1 -> tab.text = getString(R.string.subscription_gold_premium)
            }
        }.attach()
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            // Fires for the first selection and on every switch, whether by tap or by a change of
            // viewPager.currentItem through the mediator, and pushes that page's product into the
            // view model.
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.selectProduct(pageCollectionAdapter.getItem(tab.position))
                tabSelectedLog(tab.position)

                // Exactly one path runs: with a trigger event the choice goes to ACPS in
                // tabSelectedLog, and without one a paywall opens for the hard-coded product of
                // tab 0 or 1.
                if (!needSendLogToACPS){
                    val productId = when (tab.position) {
                        0 -> { "bff_vip_plus" }
                        1 -> { "bff_vip_premium" }
                        else -> {null}
                    }
                    productId?.let{
                        this@SubscriptionBottomSheet.presentPaywall(productId)
                    }
                }
            }

            // Logs once per switch, from the tab being left.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                context?.logToAnalytics("switch_subscription_plan")
            }

        })

        // Hand the products to the pages, and move to the target product
        lifecycleScope.launch { ProductsCollector(binding, pageCollectionAdapter, this@SubscriptionBottomSheet) }

        // Update the selected tab
        lifecycleScope.launch {
            // The position guards stop a loop, since moving the pager selects a tab whose listener
            // calls selectProduct again; once the tab matches, nothing moves. For example,
            // premiumProductId arriving while tab 0 shows moves the pager to page 1 once. A null
            // product, or one matching neither argument, leaves the pager alone.
            viewModel.selectedProduct.collect {
                it?.let { product ->
                    if (product == plusProductId && binding.tabLayout.selectedTabPosition != 0) {
                        binding.viewPager.currentItem = 0
                    } else if (product == premiumProductId && binding.tabLayout.selectedTabPosition != 1) {
                        binding.viewPager.currentItem = 1
                    }
                }
            }

        }
    }

    /**
     * Called on every tab selection but sends only when the sheet was opened with a trigger event;
     * any position other than 0 is reported as premium.
     */
    private fun tabSelectedLog(position: Int) {
        // Send log to ACPS
        if (needSendLogToACPS) {
            // The event put here is the sheet's event argument, known to be non-empty by the check
            // above.
            acpsManager.getExtra().also {
                it.put("paywallEvent", "clickPaywallButton")
                it.put("event", triggerEvent)
                it.put("provider", "AppDefault")
                it.put("type", "tab")
                it.put(
                    "selectValue", if (position == 0) {
                        "plus"
                    } else {
                        "premium"
                    }
                )
            }.run {
                acpsManager.sendLog(this)
            }
        }
    }

    /**
     * Tab position 0 posts under plus_event_log, and any other position, including -1 when no tab
     * is selected, posts under premium_event_log, with the event string under event. Only a child
     * fragment listening on that key receives it.
     */
    internal fun BottomSheetSubscriptionBinding.onLogEvent(event: String) {
        val action = if (tabLayout.selectedTabPosition == 0) {
            "plus_event_log"
        } else {
            "premium_event_log"
        }
        childFragmentManager.setFragmentResult(
            action, bundleOf("event" to event)
        )
    }

    /**
     * Joins the two labels with a bar and gives each a click span and an underline over its own
     * characters. For example, labels Privacy and Terms give Privacy | Terms, with spans 0 to 7
     * and 10 to 15.
     */
    private fun bindPrivacyPolicyAndTermsOfUse() {
        val privacyPolicy = getString(R.string.bottom_tab_privacy_policy)
        val termsOfUse = getString(R.string.privacy_policy)
        val spacing = " | "
        val content = "$privacyPolicy$spacing$termsOfUse"

        try {
            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(content)

            val clickLinkPrivacyPolicy = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    toTermsOrPrivacyPolicy(privacyPolicy, ToMoConfig.getPrivacyPolicyUrl())
                }
            }

            val clickLinkTermsOfUse = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    toTermsOrPrivacyPolicy(termsOfUse, ToMoConfig.getTermsOfUseUrl())
                }
            }

            val privacyPolicyStart = content.indexOf(privacyPolicy)
            val privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length

            // Exclusive at both ends, so text inserted at a span's edge does not become part of
            // the link.
            spannableStringBuilder.setSpan(
                clickLinkPrivacyPolicy,
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                UnderlineSpan(),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // indexOf finds the first match, so if this label also occurs inside the first label,
            // its span lands there.
            val termsOfUseStart = content.indexOf(termsOfUse)
            val termsOfUseEnded = termsOfUseStart + termsOfUse.length
            spannableStringBuilder.setSpan(
                clickLinkTermsOfUse,
                termsOfUseStart,
                termsOfUseEnded,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                UnderlineSpan(),
                termsOfUseStart,
                termsOfUseEnded,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.privacyPolicyAndTermsOfUseTextView.apply {
                text = spannableStringBuilder
                // Without LinkMovementMethod the clickable spans would not receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            // On any failure the view falls back to the plain joined labels, with no links.
            recordExceptionToCrashlytics(e)
            binding.privacyPolicyAndTermsOfUseTextView.text = content
        }
    }

    /**
     * Opens CommonWebViewActivity through the base sheet's toActivity, passing the label as title
     * and the configured address as url.
     */
    private fun toTermsOrPrivacyPolicy(title: String, url: String) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", url)
        toActivity(CommonWebViewActivity::class.java, bundle)
    }

    /**
     * Both bindings feed from the sheet's view model: userProperty through LiveData tied to the
     * view lifecycle, and the selected product through a coroutine on the fragment's
     * lifecycleScope.
     */
    private fun bindMarker() {
        // The agent's own picture and the badge, ripple and decoration of the selected plan.
        viewModel.userProperty.observe(viewLifecycleOwner) { SubscriptionSheetBinder(0, binding)(it) }
        lifecycleScope.launch { SelectedProductCollector(this@SubscriptionBottomSheet, binding).collect() }
    }

    /**
     * Fits the top preview to the screen width less 36 dp, using the usable width in dp over the
     * 300 dp reference as one factor for both axes. Above a factor of 1, the top margin of
     * tabBackgroundLayout grows by the extra height the 156 dp reference gains. Example: 1080 px
     * at density 3 leaves 972 px, or 324 dp, so the scale is 1.08 and the margin is 156 times
     * 0.08, about 12.5 dp.
     */
    private fun View.scale() {
        try {
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val padding = requireContext().convertDpToPx(36f)
            val sc = (screenWidth - padding) / displayMetrics.density
            // A screen no wider than the padding would give a zero or negative factor, so the view
            // is left unscaled.
            if (sc <= 0) return
            val scale = sc / MARKER_PREVIEW_WIDTH_REF_IN_DP
            scaleX = scale
            scaleY = scale

            val newHeight =
                if (scale > 1) MARKER_PREVIEW_HEIGHT_REF_IN_DP * (scale - 1) else 0f
            val newHeightInPx = requireContext().convertDpToPx(newHeight)
            with(binding.tabBackgroundLayout) {
                (layoutParams as ConstraintLayout.LayoutParams).topMargin = newHeightInPx
                requestLayout()
            }
        } catch (e: Exception) {
            // A failure, such as tabBackgroundLayout lacking ConstraintLayout parameters, is
            // logged instead of crashing; any scale already applied stays.
            logToCrashlytics("cannot auto scale for marker preview")
            recordExceptionToCrashlytics(e)
        }
    }

    /**
     * Looked up from the application context on every read.
     */
    private val acpsManager: ACPSManager
        get() = ACPSManager.getInstance(requireActivity().applicationContext)

    /**
     * These getters read the sheet's arguments on every access and return null when the arguments
     * or the key are missing.
     */
    internal val plusProductId: String?
        get() = arguments?.getString("plusProductId")

    internal val premiumProductId: String?
        get() = arguments?.getString("premiumProductId")

    /**
     * Its presence switches tab selection from opening paywalls to logging to ACPS.
     */
    internal val triggerEvent: String?
        get() = arguments?.getString("event")

    /**
     * Read under the same string as KEY_TARGET_PRODUCT.
     */
    internal val targetProduct: String?
        get() = arguments?.getString("targetProduct")

    private val needSendLogToACPS: Boolean
        get() = !triggerEvent.isNullOrEmpty()
}
