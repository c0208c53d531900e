/*
 * Shows a subscription offer for one of two features, choosing its title, description and image
 * from the fragment arguments, then wiring plan selection, purchase, legal links and closing onto
 * the inflated binding. onCreateView first fetches the activity-scoped billing view model, then
 * inflates the layout and fills in the feature content. It then calls bindState, which binds the
 * legal text, launches the plan coroutines and observes loading and purchase results. A Success
 * purchase result sets isSubscribed, and onDismiss hands that flag to the listener registered
 * through setOnDismissListener.
 */
package com.drasaren.tomodoko.ui.subscription.feature

import com.drasaren.tomodoko.billing.SubscribeResult
import com.drasaren.tomodoko.MainActivity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.FragmentFeatureBasedSubscriptionBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class FeatureBasedSubscriptionFragment: BaseOverlayFragment() {
    /**
     * Chooses which title, description and image onCreateView shows; it reaches the fragment as a
     * Serializable argument under KEY_TARGET_FEATURE.
     */
    enum class SupportedFeature {
        DETECT_MORE_DATING_USER,
        MORE_PERSONAL_NOTIFICATION
    }

    companion object {
        private const val TAG = "FeatureBasedSubscriptionFragment"
    }

    /**
     * Scoped to this fragment and created lazily on first access, using the factory that
     * ViewModelFactoryProvider(this) returns when invoked.
     */
    val viewModel: FeatureBasedSubscriptionViewModel by viewModels { ViewModelFactoryProvider(this)() }
    /**
     * Null until setOnDismissListener is called, in which case onDismiss calls nothing.
     */
    private var onDismissListener: ((isSubscribed: Boolean) -> Unit)? = null
    /**
     * Assigned in onCreateView from the activity's ViewModelProvider, so it is shared with
     * anything else in that activity that asks for BillingViewModel; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingViewModel : BillingViewModel
    /**
     * Starts false and turns true only on a SubscribeResult.Success event; nothing here resets it.
     */
    var isSubscribed = false

    /**
     * Valid only after onCreateView stores the binding in mBinding; the cast assumes mBinding
     * holds this layout's binding.
     */
    private val binding: FragmentFeatureBasedSubscriptionBinding
        get() = mBinding!! as FragmentFeatureBasedSubscriptionBinding

    private fun FragmentFeatureBasedSubscriptionBinding.bindPlanOptions() {
        // Set OnClickListener: the purchase starts once an offer is chosen and the product id is known
        btnSubscribe.setOnSingleClickListener(SubscribeAction(this@FeatureBasedSubscriptionFragment))

        // Plan cards, the selected plan and the special offer line
        lifecycleScope.launch { MonthlyOfferObserver(this@bindPlanOptions) }
        lifecycleScope.launch { YearlyOfferObserver(this@bindPlanOptions) }
        // Here collect() is called on the constructed object, while the other three launches only
        // construct theirs.
        lifecycleScope.launch { SelectedOfferCollector(this@FeatureBasedSubscriptionFragment, this@bindPlanOptions).collect() }
        lifecycleScope.launch { SpecialOfferObserver(this@bindPlanOptions) }
    }

    /**
     * Both labels come from string resources and are joined with " | ", for example "Privacy
     * Policy | Terms of Use", so each label gets its own clickable, underlined range.
     */
    private fun FragmentFeatureBasedSubscriptionBinding.bindPrivacyPolicyAndTermsOfUse()  {
        val privacyPolicy = getString(R.string.privacy_policy)
        val termOfUse = getString(R.string.term_of_use)
        val fullText = "$privacyPolicy | $termOfUse"
        try {
            val spannableString = SpannableStringBuilder().apply {
                append(fullText)
            }

            val privacyPolicySpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Navigate to Privacy Policy
                    toTermsOrPrivacyPolicy(privacyPolicy, ToMoConfig.getPrivacyPolicyUrl())
                }
            }

            val termOfUseSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Navigate to Term of Use
                    toTermsOrPrivacyPolicy(termOfUse, ToMoConfig.getTermsOfUseUrl())
                }
            }

            // indexOf finds the first occurrence; in the example above, the range runs from 0 to
            // 14.
            val startPrivacyPolicy = fullText.indexOf(privacyPolicy)
            val endPrivacyPolicy = startPrivacyPolicy + privacyPolicy.length
            spannableString.setSpan(privacyPolicySpan, startPrivacyPolicy, endPrivacyPolicy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                UnderlineSpan(),
                startPrivacyPolicy,
                endPrivacyPolicy,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // In the example, this label starts at 17 (14 plus the three-character separator) and
            // ends at 29.
            val startTermOfUse = fullText.indexOf(termOfUse)
            val endTermOfUse = startTermOfUse + termOfUse.length
            spannableString.setSpan(termOfUseSpan, startTermOfUse, endTermOfUse, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                UnderlineSpan(),
                startTermOfUse,
                endTermOfUse,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            privacyPolicyAndTermsOfUseTextView.apply {
                text = spannableString
                // LinkMovementMethod routes taps to the ClickableSpan onClick handlers; without it
                // the spans are drawn but are not clickable.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            // If a label is not found, indexOf returns -1 and setSpan throws, which lands here;
            // the text is then shown plain, without links.
            recordExceptionToCrashlytics(e)
            privacyPolicyAndTermsOfUseTextView.text = fullText
        }
    }

    /**
     * Called from onCreateView before mBinding is assigned, so all of this works through the
     * receiver binding rather than the binding property.
     */
    private fun FragmentFeatureBasedSubscriptionBinding.bindState() {
        bindPrivacyPolicyAndTermsOfUse()
        bindPlanOptions()

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on the next onCreateView.
        billingViewModel.isShowLoading.observe(viewLifecycleOwner) {
            localLoadingPanel.isVisible = it
        }

        // Any result other than Success is shown as a failure and leaves isSubscribed unchanged.
        billingViewModel.subscribeResultEvent.observe(viewLifecycleOwner) { result ->
            if (result == SubscribeResult.Success) {
                isSubscribed = true
                Toast.makeText(requireContext(), "訂閱成功", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), "訂閱失敗", Toast.LENGTH_SHORT).show()
            }
        }

        moreBenefitForPremiumPlanTextView.setOnSingleClickListener {
            // Open the premium plan benefits page from the binding's context
            val context = root.context
            context.startActivity(
                Intent(context, CommonWebViewActivity::class.java)
                    .putExtra("title", context.getString(R.string.right_in_this_page_more_benefit_for_premium_plan_text_view))
                    .putExtra("url", ToMoConfig.moreBenefitForPremiumPlanUrl)
            )
        }

        // The listener learns the subscription state in onDismiss, not here.
        btnClose.setOnSingleClickListener {
            dismiss()
        }
    }

    /**
     * Falls back to MORE_PERSONAL_NOTIFICATION when there are no arguments, the key is missing, or
     * the stored value is not a SupportedFeature.
     */
    private fun getTargetFeature(): SupportedFeature {
        val arguments = arguments ?: return SupportedFeature.MORE_PERSONAL_NOTIFICATION
        // API 33 added the typed getSerializable overload; older versions use the deprecated
        // untyped call with a safe cast.
        val feature = if (Build.VERSION.SDK_INT >= 33) {
            arguments.getSerializable(KEY_TARGET_FEATURE, SupportedFeature::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments.getSerializable(KEY_TARGET_FEATURE) as? SupportedFeature
        }
        return feature ?: SupportedFeature.MORE_PERSONAL_NOTIFICATION
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fetched first because bindState, further down, observes it.
        billingViewModel = ViewModelProvider(requireActivity()).get(BillingViewModel::class.java)
        val binding = FragmentFeatureBasedSubscriptionBinding.inflate(inflater, container, false)

        // Setup top padding
        setTopPadding(binding.root)

        // Setup title and description, and feature image according to target feature
        when (getTargetFeature()) {
            SupportedFeature.MORE_PERSONAL_NOTIFICATION -> {
                binding.titleTextView.text = getString(R.string.subscribe_to_more_personal_notification_title)
                binding.descriptionTextView.text = getString(R.string.subscribe_to_more_personal_notification_description)
                binding.featureImageView.setImageResource(R.drawable.iap_feature_more_personal_notification)
            }
            SupportedFeature.DETECT_MORE_DATING_USER -> {
                binding.titleTextView.text = getString(R.string.subscribe_to_detect_more_dating_user_title)
                binding.descriptionTextView.text = getString(R.string.subscribe_to_detect_more_dating_user_description)
                binding.featureImageView.setImageResource(R.drawable.iap_feature_detect_more_dating_user)
            }
        }

        // Explicitly set feature image width to match the screen width
        try {
            // widthPixels is the display width, for example 1080, which then becomes the image's
            // width; a non-positive value or any exception leaves the width as the layout declares
            // it.
            val width = resources.displayMetrics.widthPixels
            if (width > 0) {
                binding.featureImageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    this.width = width
                }
            }
        } catch (e: Exception) {
        }

        // Setup UI state
        binding.bindState()
        // Stored only after bindState, so the binding property must not be read before this line.
        mBinding = binding
        return this.binding.root
    }

    /**
     * super runs first, then the listener receives the final isSubscribed flag.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke(isSubscribed)
    }

    /**
     * Replaces any earlier listener, so only the last one set is called.
     */
    fun setOnDismissListener(onDismissListener: (isSubscribed: Boolean) -> Unit) {
        this.onDismissListener = onDismissListener
    }

    /**
     * Puts the title and url under the same keys the premium-benefits Intent uses, then hands them
     * to toActivity together with CommonWebViewActivity.
     */
    private fun toTermsOrPrivacyPolicy(title: String, url: String) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", url)
        toActivity(CommonWebViewActivity::class.java, bundle)
    }
}
