/*
 * Shows a subscription paywall as an overlay fragment. It fills in a steps list, privacy and terms
 * links, prices, a continue button, a loading state and subscribe results. Its inputs are the
 * argument keys "productId", "event" and "promotionDueTo", plus the offer details in its own view
 * model and a BillingViewModel shared through the activity. The billing view model has to be
 * assigned before the bindings run, because its observers are registered during binding. Paywall
 * events are sent to ACPS only when a non-empty "event" argument was supplied.
 */
package com.drasaren.tomodoko.ui.subscription.template

import android.content.DialogInterface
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT1Binding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.ui.subscription.template.adapter.SubscriptionStepsAdapter
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDateString
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.ceil

class SubPaywallFragmentT1 : BaseOverlayFragment() {
    lateinit var billingViewModel: BillingViewModel

    internal val viewModel by viewModels<SubPageTemplate1ViewModel>(factoryProducer = ViewModelFactoryCreator(this))
    /**
     * Arguments are read again on every access, so each use throws IllegalArgumentException when
     * "productId" is absent.
     */
    val productId get() = arguments?.getString("productId") ?: throw IllegalArgumentException("MISSING_PRODUCT_ID")
    private val triggerEvent get() = arguments?.getString("event")
    /**
     * Bundle.getLong gives 0 for a missing key, so this is null only when there are no arguments
     * at all; bindPrices therefore treats 0 the same as null.
     */
    private val promotionDueTo get() = arguments?.getLong("promotionDueTo")

    private fun bindState(binding: FragmentSubPaywallT1Binding) {
        bindSubscriptionSteps(binding)
        bindPrivacyPolicyAndTermsOfUse(binding)
        bindPrices(binding)

        onBackPressed = CloseClickAction2(this, 0)
        viewModel.offerDetails.observe(viewLifecycleOwner) { offerDetails ->
            ContinueButtonBinder(binding, this)(offerDetails)
        }
        billingViewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            showLoading(isShowLoading)
        }
        // Success logs and closes the page, a cancel is logged; other results keep it open.
        billingViewModel.subscribeResultEvent.observe(viewLifecycleOwner) { SubscribeResultHandler3(this)(it) }

        binding.btnGiveUp.setOnSingleClickListener(CloseClickAction2(this, 1))
    }

    private fun bindSubscriptionSteps(binding: FragmentSubPaywallT1Binding) {
        val adapter = SubscriptionStepsAdapter()
        binding.recyclerView.adapter = adapter
        // Turning off the animator means list updates from the collector are drawn without item
        // change animations.
        binding.recyclerView.itemAnimator = null
        lifecycleScope.launch(block = StepsCollector(this@SubPaywallFragmentT1, adapter))
    }

    private fun bindPrivacyPolicyAndTermsOfUse(binding: FragmentSubPaywallT1Binding) {
        val privacyPolicy = getString(R.string.privacy_policy)
        val termsOfUse = getString(R.string.term_of_use)
        // With "Privacy Policy" and "Terms of Use", the privacy span covers indices 0 to 14 and
        // the terms span covers 17 to 29, which skips the three-character separator.
        val privacyPolicyAndTermsOfUse = "${privacyPolicy} | $termsOfUse"
        try {
            val builder = SpannableStringBuilder()
                .apply {
                    append(privacyPolicyAndTermsOfUse)
                }
            val privacyPolicyClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    toTermsOrPrivacyPolicy(privacyPolicy, ToMoConfig.getPrivacyPolicyUrl())
                }
            }
            val termsOfUseClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    toTermsOrPrivacyPolicy(termsOfUse, ToMoConfig.getTermsOfUseUrl())
                }
            }
            // indexOf finds the first match in the joined text, so each span lands on the first
            // place its label appears.
            val privacyPolicyStartIndex = privacyPolicyAndTermsOfUse.indexOf(privacyPolicy)
            val privacyPolicyEndIndex = privacyPolicyStartIndex + privacyPolicy.length

            builder.setSpan(privacyPolicyClickableSpan, privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(UnderlineSpan(), privacyPolicyStartIndex, privacyPolicyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val termsOfUseStartIndex = privacyPolicyAndTermsOfUse.indexOf(termsOfUse)
            val termsOfUseEndIndex = termsOfUseStartIndex + termsOfUse.length
            builder.setSpan(termsOfUseClickableSpan, termsOfUseStartIndex, termsOfUseEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.setSpan(UnderlineSpan(), termsOfUseStartIndex, termsOfUseEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.privacyPolicyAndTermsOfUseTextView.text = builder
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
            binding.privacyPolicyAndTermsOfUseTextView.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.recordExceptionToCrashlytics()
            binding.privacyPolicyAndTermsOfUseTextView.text = privacyPolicyAndTermsOfUse
        }
    }

    private fun bindPrices(binding: FragmentSubPaywallT1Binding) {
        lifecycleScope.launch(block = FreePriceCollector(binding, this@SubPaywallFragmentT1))
        lifecycleScope.launch(block = OfferPriceCollector(binding, this@SubPaywallFragmentT1))
        // isInvisible hides the view but keeps its space in the layout. When the value is 0, the
        // text below is still set but stays hidden.
        binding.specialOfferDurationTextView.isInvisible = promotionDueTo == null || promotionDueTo == 0L
        promotionDueTo?.let { promotionDueTo ->
            val offeringDuration = getString(R.string.offering_duration)
            // The offering_duration string is passed to toDateString, and the result fills the
            // offering_until template.
            binding.specialOfferDurationTextView.text = getString(R.string.offering_until, promotionDueTo.toDateString(offeringDuration))
        }
    }


    private fun toTermsOrPrivacyPolicy(title: String, url: String) {
        val bundle = Bundle().apply {
            putString("title", title)
            putString("url", url)
        }
        // The label and URL go to CommonWebViewActivity under the bundle keys "title" and "url".
        toActivity(CommonWebViewActivity::class.java, bundle)
    }

    override fun isBackgroundLight(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to the activity, so every fragment in that activity shares this
        // instance. It must be set before bindState, which observes its LiveData.
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]
        val binding = FragmentSubPaywallT1Binding.inflate(inflater, container, false)
        setTopPadding(binding.titleTextView)
        bindState(binding)
        // mBinding is stored only after all bindings are wired.
        mBinding = binding
        return binding.root
    }

    /**
     * Nothing is sent when logging is gated off or the offer details have no value yet.
     */
    internal fun subscribedLog() {
        if (!needSendLogToACPS) return
        viewModel.offerDetails.value?.let {
            // The price comes from the last pricing phase in the list. last() throws if that list
            // is empty.
            val offerPrice = with(BillingUtils) { (it.pricingPhases.pricingPhaseList.last()).getTrimmedFormattedPrice() }
            with(acpsManager.getExtra()) {
                put("paywallEvent", "subscriptionSuccess")
                put("event", triggerEvent)
                put("provider", "AppSWTimeline")
                // For example, productId "pro" with base plan "yearly" is sent as "pro.yearly".
                put("iapProductId", "${productId}.${it.basePlanId}")
                put("localizedPrice", offerPrice)
                put("currencyCode", it.pricingPhases.pricingPhaseList.last().priceCurrencyCode)
            }.let(acpsManager::sendLog)
        }
    }

    /**
     * The caller's action string is sent as "type", and the product and base plan are sent as
     * "selectValue".
     */
    internal fun clickButtonLog(action: String) {
        if (!needSendLogToACPS) return
        viewModel.offerDetails.value?.let {
            with(acpsManager.getExtra()) {
                put("paywallEvent", "clickPaywallButton")
                put("event", triggerEvent)
                put("provider", "AppSWTimeline")
                put("type", action)
                put("selectValue", "${productId}.${it.basePlanId}")
            }.let(acpsManager::sendLog)
        }
    }

    /**
     * Both logging methods check this gate, so a null or empty "event" argument turns off all ACPS
     * logging here.
     */
    private val needSendLogToACPS get() = !triggerEvent.isNullOrEmpty()

    /**
     * The manager is fetched again on each use. requireActivity throws if the fragment is not
     * attached.
     */
    private val acpsManager get() = ACPSManager.getInstance(requireActivity().applicationContext)

    private var onDismissListener: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback runs after the base dismissal has finished.
        onDismissListener?.invoke()
    }

    /**
     * Only one listener is kept, and setting a new one replaces the previous one.
     */
    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    companion object {
        // Spreads a micro-unit price over 12 months and drops a trailing zero fraction.
        internal fun Long.getPerMonthPrice(): String =
            String.format("%.2f", ceil(this / 12_000_000.0))
                .removeSuffix(".00")
                .removeSuffix(",00")
                .removeSuffix("\u00b700")
                .replace(".00\u00a0", " ")
                .replace(",00\u00a0", " ")
                .replace("\u00b700\u00a0", " ")
                .replace(".00 ", " ")
                .replace(",00 ", " ")
                .replace("\u00b700 ", " ")
    }
}
