/*
 * Shows a light-background subscription paywall overlay. It has a bullet list of highlights, a
 * close button with an optional countdown and a footer linking to the terms and privacy pages.
 * onCreateView inflates the binding and runs bindState, which wires offers, list, close button and
 * click-type handling, and only then stores the binding in mBinding. Loading and subscribe results
 * come from an activity-scoped BillingViewModel, and any subscribe result logs and then dismisses.
 * Logging to ACPSManager runs only when a non-empty "event" argument exists. The provider tag
 * depends on whether a close-button countdown argument was passed.
 */
package com.drasaren.tomodoko.ui.subscription.template

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT3Binding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.ui.ListedInfoAdapter
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.toDateString
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * Public argument key; it equals the key that closeButtonCountdown reads.
 */
const val KEY_CLOSE_BUTTON_COUNTDOWN = "closeButtonCountdown"

class SubPaywallFragmentT3 : BaseOverlayFragment() {

    /**
     * The cast throws while mBinding is null, so read this only after onCreateView has stored the
     * binding.
     */
    private val binding: FragmentSubPaywallT3Binding
        get() = mBinding as FragmentSubPaywallT3Binding

    // 閉包
    private var onDismissListener: (() -> Unit)? = null

    /**
     * Activity-scoped, so loading and subscribe-result events are shared with the host activity;
     * it is assigned first thing in onCreateView.
     */
    lateinit var billingViewModel: BillingViewModel

    //////////////////////////////// View Model ////////////////////////////////
    val viewModel: SubPaywallViewModelT2 by viewModels {
        // Fragment-scoped and created on first access, using the factory obtained by invoking
        // ViewModelFactoryProvider(this).
        ViewModelFactoryProvider(this)()
    }

    override fun isBackgroundLight(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        billingViewModel =
            ViewModelProvider(requireActivity())[BillingViewModel::class.java]
        val binding = FragmentSubPaywallT3Binding.inflate(inflater, container, false)
        setTopPadding(binding.root)
        // bindState runs before mBinding is set, so it must use its binding parameter; the
        // coroutines and observers it starts run later.
        bindState(binding)
        mBinding = binding
        return this.binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super.onDismiss; only the single callback last passed to setOnDismissListener
        // is invoked.
        onDismissListener?.invoke()
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    private fun bindState(binding: FragmentSubPaywallT3Binding) {
        // 關閉按鈕
        onBackPressed = {
            dismiss()
        }


        // 協議條款與隱私權政策
        bindPrivacyPolicyAndTermsOfUse(binding)

        // 內嵌的產品部分
        bindProducts(binding)

        // 底部的 bullet 說明
        val adapter =
            ListedInfoAdapter(
                textColor = Color.parseColor(
                    "#0F1323"
                ), textSizeInSp = 16f, imgResId = R.drawable.ic_checkmark_light
            )
        // The five highlight strings become the bullet rows, each drawn in dark 16sp text with the
        // light checkmark icon.
        adapter.submitList(
            listOf(
                getString(R.string.paywall_highlight_1),
                getString(R.string.paywall_highlight_2),
                getString(R.string.paywall_highlight_3),
                getString(R.string.paywall_highlight_4),
                getString(R.string.paywall_highlight_5)
            )
        )
        // Tapping close and pressing back both simply dismiss. setCountdown gets null unless the
        // argument is positive: a missing key yields -1 and 0 is dropped, while 5 passes through
        // as 5.
        binding.btnClose.apply {
            setOnCloseClicked {
                dismiss()
            }

            // Only a positive countdown is shown
            setCountdown(closeButtonCountdown?.takeIf { it > 0 })
        }
        binding.recyclerView.apply {
            this.adapter = adapter
            // With no item animator, list updates are not animated.
            itemAnimator = null
        }

        lifecycleScope.launch {
            // collectLatest cancels handling of a click type when a newer one arrives. Only TERMS
            // and PRIVACY open a page, and every other type is ignored. This runs on the
            // fragment's lifecycleScope until the fragment is destroyed, not per view lifecycle.
            viewModel.mainPageClickType.collectLatest { clickType ->
                when (clickType) {
                    SubPaywallViewModelT2.MainPageClickType.TERMS -> {
                        toTermsOrPrivacyPolicy(
                            getString(R.string.title_terms_of_use),
                            ToMoConfig.getTermsOfUseUrl()
                        )
                    }

                    SubPaywallViewModelT2.MainPageClickType.PRIVACY -> {
                        toTermsOrPrivacyPolicy(
                            getString(R.string.title_privacy_policy),
                            ToMoConfig.getPrivacyPolicyUrl()
                        )
                    }

                    else -> return@collectLatest
                }
            }
        }

        billingViewModel.isShowLoading.observe(viewLifecycleOwner) { LoadingStateObserver(this)(it) }

        // The emitted value is ignored: any subscribe result event logs the selected offer and
        // closes the paywall.
        billingViewModel.subscribeResultEvent.observe(viewLifecycleOwner) {
            subscribedLog()
            dismiss()
        }
    }

    /**
     * Nothing is sent when no offer is selected or no trigger event exists. For a "switch" action
     * with a toggle state, selectValue is "annual" when on and "monthly" when off. Otherwise it is
     * productId and the offer's basePlanId joined by a dot, for example "pro" and "p1m" give
     * "pro.p1m".
     */
    fun clickButtonLog(
        action: String,
        isToggleOn: Boolean? = null
    ) {
        viewModel.selectedOffer.value?.let { selectedOffer ->
            if (needSendLogToACPS) {
                val acpsManager = getAcpsManager()
                val extra = getAcpsManager().getExtra()
                extra.put("paywallEvent", "clickPaywallButton")
                extra.put("event", triggerEvent)
                extra.put("provider", templateType)
                // The provider tag depends on whether a countdown argument was passed; see
                // templateType.
                extra.put("type", action)
                extra.put(
                    "selectValue",
                    if (action == "switch" && isToggleOn != null) {
                        if (isToggleOn) "annual" else "monthly"
                    } else {
                        "$productId.${selectedOffer.basePlanId}"
                    }
                )
                acpsManager.sendLog(extra)
            }
        }
    }

    fun subscribedLog() {
        if (needSendLogToACPS) {
            val offerDetails = viewModel.selectedOffer.value
            offerDetails?.let {
                // The last pricing phase supplies both the logged price and the currency; last()
                // throws NoSuchElementException on an empty phase list.
                val priceInfo = offerDetails.pricingPhases.pricingPhaseList.last()
                val formattedPrice =
                    with(BillingUtils) { (priceInfo).getTrimmedFormattedPrice() }

                val acpsManager = getAcpsManager()
                val extra = getAcpsManager().getExtra()
                extra.put("paywallEvent", "subscriptionSuccess")
                extra.put("event", triggerEvent)
                extra.put("provider", templateType)
                extra.put("iapProductId", "$productId.${offerDetails.basePlanId}")
                extra.put("localizedPrice", formattedPrice)
                extra.put("currencyCode", priceInfo.priceCurrencyCode)
                acpsManager.sendLog(extra)
            }
        }
    }

    /**
     * Required: a missing "productId" throws IllegalArgumentException, also inside the log calls
     * that build ids from it.
     */
    val productId: String
        get() = arguments?.getString("productId")
            ?: throw IllegalArgumentException("MISSING_PRODUCT_ID")

    private val triggerEvent: String?
        get() = arguments?.getString("event")

    val isOnBoarding: Boolean
        get() = arguments?.getBoolean("onboarding") ?: false

    /**
     * Falls back to "yearly" when the argument or the arguments themselves are absent.
     */
    val defaultBillingPeriod: String
        get() = arguments?.getString("defaultBillingPeriod") ?: "yearly"

    /**
     * -1 when the key is missing; null only when the fragment has no arguments.
     */
    private val closeButtonCountdown: Long?
        get() = arguments?.getLong("closeButtonCountdown", -1L)

    private val promotionDueTo: Long?
        get() = arguments?.getLong("promotionDueTo")

    /**
     * "AppSWQRv2" only when the key was missing (-1). Any passed value, including 0, gives
     * "AppSWQRv2cd", and so does null when there are no arguments.
     */
    private val templateType: String
        get() = when (closeButtonCountdown == -1L) {
            true -> "AppSWQRv2"
            else -> "AppSWQRv2cd"
        }

    /**
     * Logging happens only when a non-empty "event" argument was passed.
     */
    private val needSendLogToACPS: Boolean
        get() = !triggerEvent.isNullOrEmpty()

    /**
     * Looked up again from the application context on every call.
     */
    private fun getAcpsManager(): ACPSManager {
        return ACPSManager.getInstance(requireActivity().applicationContext)
    }

    private fun bindProducts(binding: FragmentSubPaywallT3Binding) {
        // Each job runs in its own coroutine on the fragment's lifecycleScope, so one that keeps
        // running does not hold up the others.
        lifecycleScope.launch {
            MonthlyOfferLauncher(this@SubPaywallFragmentT3, binding)
        }

        lifecycleScope.launch {
            YearlyOfferLauncher(this@SubPaywallFragmentT3, binding)
        }

        // getLong returns 0 for a missing key, so both 0 and null (no arguments) hide the date;
        // INVISIBLE keeps the view's layout space.
        binding.specialOfferDurationTextView.visibility =
            if (promotionDueTo == null || promotionDueTo == 0L) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

        // The text is set for any non-null value, including 0, although the view stays hidden in
        // that case.
        promotionDueTo?.let {
            binding.specialOfferDurationTextView.text =
                getString(R.string.paywall_poc_expire, it.toDateString(getString(R.string.date_format_5)))
        }

        lifecycleScope.launch {
            collectSelectedOffer(this@SubPaywallFragmentT3, binding)
        }

        // Each toggle change is logged as a "switch" click that carries the new state.
        binding.freeTrialToggle.setToggleEvent { isToggleOn ->
            clickButtonLog("switch", isToggleOn)
        }

        lifecycleScope.launch {
            observeToggleState(this@SubPaywallFragmentT3, binding)
        }
    }

    private fun toTermsOrPrivacyPolicy(title: String, url: String) {
        val args = Bundle()
        args.putString("title", title)
        args.putString("url", url)

        // The title and URL travel to CommonWebViewActivity as the "title" and "url" extras.
        toActivity(CommonWebViewActivity::class.java, args)
    }

    private fun bindPrivacyPolicyAndTermsOfUse(binding: FragmentSubPaywallT3Binding) {
        val privacyPolicy = getString(R.string.title_privacy_policy)
        val termsOfUse = getString(R.string.title_terms_of_use)

        val fullText = "${privacyPolicy} | ${termsOfUse}"

        try {
            val ssb = SpannableStringBuilder()
            ssb.append(fullText)

            val termsOfUseClickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    toTermsOrPrivacyPolicy(termsOfUse, ToMoConfig.getTermsOfUseUrl())
                }
            }


            // The separator adds three characters. With titles "Privacy Policy" and "Terms of
            // Use", fullText is "Privacy Policy | Terms of Use", privacy spans 0–14 and terms
            // spans 17–29.
            val privacyPolicyStartIndex = fullText.indexOf(privacyPolicy)
            val privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicy.length

            val privacyPolicyClickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    toTermsOrPrivacyPolicy(privacyPolicy, ToMoConfig.getPrivacyPolicyUrl())
                }
            }

            ssb.setSpan(
                privacyPolicyClickSpan,
                privacyPolicyStartIndex,
                privacyPolicyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                UnderlineSpan(),
                privacyPolicyStartIndex,
                privacyPolicyEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // indexOf takes the first match in fullText; this range, like the privacy one, gets
            // both a click target and an underline.
            val termsOfUseStartIndex = fullText.indexOf(termsOfUse)
            val termsOfUseEndIndex = termsOfUseStartIndex + termsOfUse.length
            ssb.setSpan(
                termsOfUseClickSpan,
                termsOfUseStartIndex,
                termsOfUseEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            ssb.setSpan(
                UnderlineSpan(),
                termsOfUseStartIndex,
                termsOfUseEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            with(binding.privacyPolicyAndTermsOfUseTextView) {
                text = ssb
                // LinkMovementMethod forwards taps on the text view to the ClickableSpans; without
                // it the links would not respond.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            // Any failure while building the spans is reported, and the footer falls back to the
            // plain joined text without links.
            recordExceptionToCrashlytics(e)
            binding.privacyPolicyAndTermsOfUseTextView.text = fullText
        }
    }

    companion object {
        fun getPerMonthPrice(priceAmountMicros: Long): String {
            // 12E6 turns micros into whole units spread over twelve months, and ceil rounds up to
            // a whole unit. For example, 99,990,000 gives 8.3325, which rounds up to 9.0.
            val pricePerMonth = ceil(priceAmountMicros / 12E6)

            // Because the value is whole, the formatted fraction is always zero: "9.00" becomes
            // "9". Default-locale output such as "9,00" or a middle-dot form is trimmed the same
            // way. The replace calls turn a zero fraction followed by a space or a no-break space
            // into one space.
            return String.format("%.2f", pricePerMonth).removeSuffix(".00").removeSuffix(",00")
                .removeSuffix("\u00b700")
                .replace(".00\u00a0", " ")
                .replace(",00\u00a0", " ")
                .replace("\u00b700\u00a0", " ")
                .replace(".00 ", " ")
                .replace(",00 ", " ")
                .replace("\u00b700 ", " ")
        }
    }
}
