/*
 * Shows a subscription paywall overlay whose options come from the fragment arguments: product id,
 * promotion end time, trigger event and default billing period. onCreateView builds the binding
 * and wires the monthly, yearly and selected-offer observers, the toggle handler and a tappable
 * privacy and terms footer that opens a web page. It stores the binding in mBinding only after
 * that wiring is done. Loading and subscribe-result events come from an activity-scoped
 * BillingViewModel. clickButtonLog and subscribedLog read the view model's selected offer and send
 * to ACPSManager only when an "event" argument is non-empty.
 */
package com.drasaren.tomodoko.ui.subscription.template

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT2Binding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDateString
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.ceil

private const val KEY_DEFAULT_BILLING_PERIOD = "defaultBillingPeriod"

class SubPaywallFragmentT2 : BaseOverlayFragment() {
    /**
     * Scoped to the activity rather than this fragment, so loading and subscribe-result events are
     * shared with the host activity; it is assigned at the start of onCreateView, before any
     * observer reads it.
     */
    lateinit var billingViewModel: BillingViewModel
    /**
     * Fragment-scoped and created on first access, using the factory obtained by invoking
     * ViewModelFactoryInit(this).
     */
    val viewModel: SubPaywallViewModelT2 by viewModels {
        ViewModelFactoryInit(this)()
    }

    /**
     * Only one callback is kept; each setOnDismissListener call replaces the previous one.
     */
    private var onDismissListener: (() -> Unit)? = null

    /**
     * The !! throws NullPointerException while mBinding is null, for example before onCreateView
     * stores the binding.
     */
    private val binding get() = mBinding!! as FragmentSubPaywallT2Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]
        val binding = FragmentSubPaywallT2Binding.inflate(inflater, container, false)
        // 適配手機狀態列
        setTopPadding(binding.titleTextView)

        // Runs before mBinding is set, so bindState and the helpers it calls work on the receiver
        // binding, not on the binding property.
        binding.bindState()

        mBinding = binding
        return this.binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after super.onDismiss; if no listener was set, nothing more happens.
        onDismissListener?.invoke()
    }

    private fun FragmentSubPaywallT2Binding.bindState() {
        // 監聽手機返回鍵
        onBackPressed = CloseButtonAction(this@SubPaywallFragmentT2)

        bindPrivacyPolicyAndTermsOfUse()

        bindProducts()

        // 處理讀取畫面
        billingViewModel.isShowLoading.observe(viewLifecycleOwner) { LoadingStateHandler(this@SubPaywallFragmentT2)(it) }

        // 處理訂閱結果
        billingViewModel.subscribeResultEvent.observe(viewLifecycleOwner) { SubscribeResultHandler(this@SubPaywallFragmentT2)(it) }

        // The give-up button and the back key use the same close action.
        btnGiveUp.setOnSingleClickListener(CloseButtonAction(this@SubPaywallFragmentT2))
    }

    /**
     * 綁定訂閱方案
     */
    private fun FragmentSubPaywallT2Binding.bindProducts() {
        val fragment = this@SubPaywallFragmentT2
        // 監聽每月、每年與選到的訂閱方案，及試用開關
        for (observer in listOf(
            MonthlyOfferObserver(this, fragment), YearlyOfferObserver(this, fragment),
            SelectedOfferObserver(this, fragment), ToggleStateObserver2(this, fragment)
        )) {
            // Each observer gets its own coroutine on the fragment's lifecycleScope. It is
            // restarted each time the fragment reaches STARTED and cancelled when it drops below,
            // so offers are not collected while it is stopped.
            lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { observer(this) } }
        }
        // The continue button subscribes to the selected offer.
        lifecycleScope.launch { SelectedOfferCollector3(fragment, this@bindProducts).collect() }

        // Copied into a local so a single read drives both the visibility check and the text, and
        // so it smart-casts. Bundle.getLong returns 0 for a missing key, so 0L means no promotion;
        // null only occurs when there are no arguments.
        val promotionDueTo = promotionDueTo
        specialOfferDurationTextView.isInvisible = promotionDueTo == null || promotionDueTo == 0L
        promotionDueTo?.let {
            // The text is set for any non-null value, including 0, while the view stays hidden in
            // that case; isInvisible keeps its layout space.
            specialOfferDurationTextView.text = getString(2132019205, it.toDateString(getString(2132017591)))
        }

        // 在這裡處理 Toggle 狀態改變的事件
        freeTrialToggle.setToggleEvent(ToggleActionHandler(fragment))
    }

    private fun FragmentSubPaywallT2Binding.bindPrivacyPolicyAndTermsOfUse() {
        val privacyPolicy = getString(2132018901)
        val termsOfUse = getString(2132019070)
        // The separator adds three characters, so the terms title starts at the privacy title's
        // length plus 3. For example, a 14-character privacy title gives spans 0–14 and 17 onward.
        val fullText = "$privacyPolicy | $termsOfUse"

        try {
            SpannableStringBuilder().run {
                append(fullText)

                val privacyPolicyClickableSpan = object : ClickableSpan() {
                    override fun onClick(v: View) {
                        toTermsOrPrivacyPolicy(
                            privacyPolicy,
                            ToMoConfig.getPrivacyPolicyUrl()
                        )
                    }
                }

                val termsOfUseClickableSpan = object : ClickableSpan() {
                    override fun onClick(v: View) {
                        toTermsOrPrivacyPolicy(
                            termsOfUse,
                            ToMoConfig.getTermsOfUseUrl()
                        )
                    }
                }

                // indexOf takes the first match in fullText; each range gets both a click target
                // and an underline.
                val privacyPolicyStartIndex = fullText.indexOf(privacyPolicy)
                val privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicy.length
                setSpan(
                    privacyPolicyClickableSpan,
                    privacyPolicyStartIndex,
                    privacyPolicyEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    UnderlineSpan() /* 加底線 */,
                    privacyPolicyStartIndex,
                    privacyPolicyEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val termsOfUseStartIndex = fullText.indexOf(termsOfUse)
                val termsOfUseEndIndex = termsOfUseStartIndex + termsOfUse.length
                setSpan(
                    termsOfUseClickableSpan,
                    termsOfUseStartIndex,
                    termsOfUseEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    UnderlineSpan() /* 加底線 */,
                    termsOfUseStartIndex,
                    termsOfUseEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // LinkMovementMethod forwards taps on the text view to the ClickableSpans; without
                // it the links would not respond.
                privacyPolicyAndTermsOfUseTextView.apply {
                    text = this@run
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
        } catch (e: Exception) {
            // Any failure while building the spans is reported, and the footer falls back to the
            // plain joined text without links.
            e.recordExceptionToCrashlytics()
            privacyPolicyAndTermsOfUseTextView.text = fullText
        }
    }

    /**
     * The title and URL travel to CommonWebViewActivity as the "title" and "url" extras.
     */
    private fun toTermsOrPrivacyPolicy(title: String, url: String) = toActivity(CommonWebViewActivity::class.java, Bundle().apply {
        putString("title", title)
        putString("url", url)
    })

    /**
     * Required: a missing "productId" throws IllegalArgumentException, including inside the log
     * methods that build ids from it.
     */
    val productId: String
        get() {
            return arguments?.getString("productId")
                ?: throw IllegalArgumentException("MISSING_PRODUCT_ID")
        }

    private val promotionDueTo: Long?
        get() {
            return arguments?.getLong("promotionDueTo")
        }

    val isOnBoarding: Boolean
        get() {
            return arguments?.getBoolean("onboarding") ?: false
        }

    private val triggerEvent: String?
        get() {
            return arguments?.getString("event")
        }

    val defaultBillingPeriod: String
        get() {
            // Falls back to "yearly" when the argument or the arguments themselves are absent.
            return arguments?.getString(KEY_DEFAULT_BILLING_PERIOD, null) ?: "yearly"
        }

    /**
     * Looked up again from the application context on every access.
     */
    private val acpsManager: ACPSManager
        get() = ACPSManager.getInstance(requireActivity().applicationContext)

    /**
     * Logging happens only when a non-empty "event" argument was passed.
     */
    private val needSendLogToACPS: Boolean
        get() = !triggerEvent.isNullOrEmpty()

    /**
     * Both guards return silently: when no offer is selected yet, or when there is no trigger
     * event. For a "switch" action with a toggle state, selectValue is "annual" when on and
     * "monthly" when off. Otherwise it is productId and the offer's basePlanId joined by a dot,
     * for example "pro" and "p1y" give "pro.p1y".
     */
    fun clickButtonLog(action: String, isToggleOn: Boolean? = null) {
        val offer = viewModel.selectedOffer.value ?: return
        if (!needSendLogToACPS) return
        acpsManager.apply {
            acpsManager.getExtra().apply {
                put("paywallEvent", "clickPaywallButton")
                put("event", triggerEvent)
                put("provider", "AppSWQRv1")
                put("type", action)
                put(
                    "selectValue",
                    if (action == "switch" && isToggleOn != null) {
                        if (isToggleOn) "annual" else "monthly"
                    } else {
                        "$productId.${offer.basePlanId}"
                    }
                )
            }.also { this@apply.sendLog(it) }
        }
    }

    fun subscribedLog() {
        if (!needSendLogToACPS) return
        viewModel.selectedOffer.value?.let {
            // The last pricing phase supplies the price and currency; an empty phase list makes
            // the !! below throw.
            val lastPricingPhase = it.pricingPhases.pricingPhaseList.lastOrNull()
            val offerPrice = with(BillingUtils) { (lastPricingPhase!!).getTrimmedFormattedPrice() }
            acpsManager.apply {
                acpsManager.getExtra().apply {
                    put("paywallEvent", "subscriptionSuccess")
                    put("event", triggerEvent)
                    put("provider", "AppSWQRv1")
                    put("iapProductId", "$productId.${it.basePlanId}")
                    put("localizedPrice", offerPrice)
                    put("currencyCode", lastPricingPhase!!.priceCurrencyCode)
                }.also { this@apply.sendLog(it) }
            }
        }
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    companion object {
        /**
         * Dividing by 12,000,000 turns micros into whole units spread over twelve months, and ceil
         * rounds up to a whole unit, so the formatted fraction is always zero. For example,
         * 59,990,000 gives 4.999…, then 5.0, then "5.00", then "5". String.format uses the default
         * locale, so "5,00" or a middle-dot form is trimmed the same way. The replace calls turn a
         * zero fraction followed by a space or a no-break space into a single space.
         */
        fun Long.getPerMonthPrice(): String {
            val value = ceil(this / 12_000_000.toDouble())
            // 使用 String.format 格式化數字到小數點後兩位
            return String.format("%.2f", value)
                .removeSuffix(".00")
                .removeSuffix(",00")
                .removeSuffix("\u00b700")
                .replace(".00${Typography.nbsp}", " ")
                .replace(",00${Typography.nbsp}", " ")
                .replace("\u00b700${Typography.nbsp}", " ")
                .replace(".00 ", " ")
                .replace(",00 ", " ")
                .replace("\u00b700 ", " ")
        }
    }
}
