/*
 * Shows the premium membership benefits and starts a subscription purchase through the
 * activity-scoped BillingViewModel. onCreateView inflates the binding and fetches the shared
 * billing view model, then bindState wires the upgrade button, observes the loading and
 * subscribe-result events, and launches coroutines that run observeOffer and observeOfferDeadline.
 * A successful subscribe result sets isSubscribed and dismisses the sheet. onDismiss then passes
 * that flag to the listener registered through setOnDismissListener and posts an empty fragment
 * result.
 */
package com.drasaren.tomodoko.ui.subscription.upgrade

import com.drasaren.tomodoko.billing.SubscribeResult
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
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.databinding.BottomSheetUpgradePlanBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.subscription.ProductContentAdapter
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

/**
 * The result is posted with an empty bundle, so receivers only learn that the sheet closed.
 * Whether the purchase succeeded is known only through the dismiss listener.
 */
const val KEY_UPGRADE_PLAN_PAGE = "upgrade_plan_page"
const val BILLING_PERIOD_MONTHLY = "monthly"
const val BILLING_PERIOD_YEARLY = "yearly"

class UpgradePlanBottomSheet : BaseNoncollapsibleBottomSheet() {
    /**
     * This view model is scoped to this sheet, unlike billingViewModel, which is shared with the
     * host activity.
     */
    val viewModel by viewModels<UpgradePlanViewModel> { ViewModelFactoryProvider(this)() }
    private var onDismissListener: ((Boolean) -> Unit)? = null
    /**
     * The !! throws if the binding is read before onCreateView assigns mBinding.
     */
    val binding: BottomSheetUpgradePlanBinding
        get() = mBinding!! as BottomSheetUpgradePlanBinding
    /**
     * This flag is written by the subscribe-result observer and read in onDismiss. It stays false
     * when the sheet closes without a successful result.
     */
    var isSubscribed = false
    val billingPeriod
        get() = viewModel.billingPeriod.value

    companion object {
        private const val TAG = "UpgradePlanBottomSheet"
    }
    lateinit var billingViewModel: BillingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = BottomSheetUpgradePlanBinding.inflate(inflater, container, false)
        // The billing view model must be assigned before bindState runs, because the click handler
        // and observers read it.
        billingViewModel = ViewModelProvider(requireActivity())[BillingViewModel::class.java]

        binding.bindState()

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is invoked after super.onDismiss. Nothing is called when no listener was
        // registered.
        onDismissListener?.invoke(isSubscribed)
        // Dispatch result when dismiss
        setFragmentResult(KEY_UPGRADE_PLAN_PAGE, bundleOf())
    }

    private fun BottomSheetUpgradePlanBinding.bindState() {
        bindBenefits()

        btnUpgrade.setOnSingleClickListener {
            // The offer is read when the button is clicked, so the premium offer of the period
            // currently selected in the view model is the one purchased.
            val offer = viewModel.offer.value
            val productId = billingViewModel.getPremiumProductId()
            // Both the offer and the product id must be non-null. Otherwise the click starts
            // nothing and shows nothing.
            if (offer != null && productId != null) billingViewModel.subscribe(requireActivity(), productId, offer)
        }

        // Billing state observers
        billingViewModel.isShowLoading.observe(viewLifecycleOwner) { isShowLoading ->
            showLoading(isShowLoading)
        }
        // Every emitted result rewrites isSubscribed, so a failure after an earlier success resets
        // it to false and leaves the sheet open.
        billingViewModel.subscribeResultEvent.observe(viewLifecycleOwner) {
            if (it == SubscribeResult.Success) {
                // Close the sheet once the subscription went through
                isSubscribed = true
                // dismiss leads to onDismiss, which reports true to the listener.
                dismiss()
            }
            if (it != SubscribeResult.Success) {
                isSubscribed = false
            }
        }

        // Offer
        lifecycleScope.launch {
            // Each observer runs in its own coroutine, so a long-running collection in one cannot
            // delay the other.
            observeOffer()
        }
        lifecycleScope.launch {
            observeOfferDeadline()
        }
    }

    private fun BottomSheetUpgradePlanBinding.bindBenefits(){
        val context = root.context
        // Insertion order is display order. Flagged entries are skipped when their config is off;
        // for example, with TIMELINE_ENABLED false, the list starts with the place-name suggestion
        // benefit.
        val benefits = arrayListOf<MembershipBenefit>().apply {
            if (ToMoConfig.TIMELINE_ENABLED) {
                add(MembershipBenefit(context.getString(R.string.upgrade_benefit_intentional_timeline)))
            }
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_more_place_name_suggestion)))
            if (ToMoConfig.ANY_NON_RV_AD_ENABLED) {
                add(MembershipBenefit(context.getString(R.string.upgrade_benefit_no_ad)))
            }
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_notification_opt_ins)))
            // The config limit is converted to a string before it fills the resource's format
            // argument.
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_custom_place_with_photo, ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString())))
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_multiple_social_profile_links)))
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_more_photo_sharing)))
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_high_res_sharing)))
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_full_res_sharing)))
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_default_sharing_quality)))
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_super_thanks_in_home)))
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_sparkle_effects)))
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_custom_discovery_settings)))
            if (ToMoConfig.IS_SMS_VERIFIER_ENABLED) {
                add(MembershipBenefit(context.getString(R.string.upgrade_benefit_verified_badge)))
            }
            add(MembershipBenefit(context.getString(R.string.upgrade_benefit_light_vs_dark_theme)))
        }

        // The empty lambda gives benefit rows no click action.
        val benefitAdapter = ProductContentAdapter {
        }
        benefitAdapter.submitList(benefits)
        binding.recyclerView.apply {
            adapter = benefitAdapter
            // With no item animator, the submitted list appears without change animations.
            itemAnimator = null
        }
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setOnDismissListener(onDismissListener: (Boolean) -> Unit) {
        this.onDismissListener = onDismissListener
    }
}
