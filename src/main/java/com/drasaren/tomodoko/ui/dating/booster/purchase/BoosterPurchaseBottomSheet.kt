/*
 * Shows a bottom sheet for buying one booster, whose type is read from the sheet's arguments.
 * onCreateView first takes the activity-scoped BillingViewModel, then inflates the layout and
 * binds the content for that type, the loading and failure observers, and a clickable privacy and
 * terms line. Only after that does it store the binding and request product details. The duration
 * panel turns a booster's expiry time into a remaining-time label. The loading states of both view
 * models drive the same confirm-button animation.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.billing.BillingViewModel
import com.drasaren.tomodoko.data.dating.booster.BoosterStatus
import com.drasaren.tomodoko.databinding.BottomSheetBoosterPurchaseBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.ui.dating.booster.BoosterBottomSheet
import com.drasaren.tomodoko.ui.dating.booster.BoosterType
import com.drasaren.tomodoko.utility.getCommonDistanceStr
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * The caller stores the BoosterType under this argument key, and boosterType reads it back.
 */
const val KEY_BOOSTER_TYPE = "boosterType"

class BoosterPurchaseBottomSheet : BaseNoncollapsibleBottomSheet() {

    /**
     * Assigned in onCreateView before bindState observes it, because reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingViewModel: BillingViewModel
    /**
     * Scoped to this fragment, with its factory produced by ViewModelFactoryProvider for this
     * sheet.
     */
    internal val viewModel: BoosterPurchaseViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    /**
     * Non-null only once onCreateView has set mBinding; before that the !! throws.
     */
    private val binding get() = mBinding!! as BottomSheetBoosterPurchaseBinding

    @SuppressLint("SetTextI18n")
    private fun bindBoosterContent(binding: BottomSheetBoosterPurchaseBinding, type: BoosterType) {
        when (type) {
            BoosterType.RADAR -> {
                binding.titleTextView.text = getString(R.string.booster_title_radar)
                binding.descriptionTextView.text = getString(R.string.booster_description_radar)
                binding.activatedTextView.text = getString(R.string.booster_activated_radar)
                binding.boosterImageView.setImageResource(R.drawable.ic_booster_radar)
            }

            BoosterType.CRYSTAL_BALL -> {
                binding.titleTextView.text = getString(R.string.booster_title_crystal_ball)
                binding.descriptionTextView.text =
                    getString(R.string.booster_description_crystal_ball)
                binding.activatedTextView.text = getString(R.string.booster_activated_crystal_ball)
                binding.boosterImageView.setImageResource(R.drawable.ic_booster_crystal_ball)
            }

            BoosterType.HEART_EXTENSION -> {
                binding.titleTextView.text = getString(R.string.booster_title_heart_extension)
                binding.descriptionTextView.text =
                    with(BoosterBottomSheet) {
                        binding.root.context.getFreeHeartExtensionPromotionMessage(type)
                    }
                binding.activatedTextView.text =
                    getString(R.string.booster_activated_heart_extension)
                binding.boosterImageView.setImageResource(R.drawable.ic_booster_heart_extension)
            }

            BoosterType.HEART_EXTENSION_LARGE -> {
                binding.titleTextView.text = getString(R.string.booster_title_heart_extension)
                binding.descriptionTextView.text =
                    with(BoosterBottomSheet) {
                        binding.root.context.getFreeHeartExtensionPromotionMessage(type)
                    }
                binding.activatedTextView.text =
                    getString(R.string.booster_activated_heart_extension)
                binding.boosterImageView.setImageResource(R.drawable.ic_booster_heart_extension_large)
            }

            BoosterType.TELESCOPE -> {
                binding.titleTextView.text = getString(R.string.booster_title_telescope)
                binding.descriptionTextView.text =
                    getString(
                        R.string.booster_description_telescope,
                        250.0.getCommonDistanceStr(binding.root.context)
                    )
                binding.activatedTextView.text = getString(R.string.booster_activated_telescope)
                binding.boosterImageView.setImageResource(R.drawable.ic_booster_telescope)
            }
        }

        // Runs in the fragment's lifecycleScope, so the collection is cancelled with the fragment;
        // it starts once per bindState call.
        lifecycleScope.launch { TargetProductCollector(binding, this@BoosterPurchaseBottomSheet).collect() }
    }

    /**
     * With no expiry time, the activating label is hidden and the duration reads as seven days.
     * Otherwise the remaining milliseconds until expiry are formatted as days, days and hours, or
     * hh:mm.
     */
    internal fun bindDurationPanel(
        binding: BottomSheetBoosterPurchaseBinding,
        boosterStatus: BoosterStatus
    ) {
        val hasExpiryTime = boosterStatus.expiry_time != null
        binding.activatingTextView.isVisible = hasExpiryTime

        binding.durationTextView.text = if (!hasExpiryTime) {
            binding.root.context.getString(R.string.booster_duration_day, "7")
        } else {
            val remainingTime = boosterStatus.expiry_time!! - System.currentTimeMillis()
            // This is milliseconds per day; dividing it gives 3,600,000 per hour and 60,000 per
            // minute.
            val millisInDay = 86400000L
            val millisInHour = millisInDay.div(24)
            val millisInMinute = millisInHour.div(60)

            if (remainingTime > 0L) {
                // Only strictly more than a day uses day units. For example, 90,000,000 ms gives 1
                // day and 1 hour. Exactly 86,400,000 ms takes the else branch and shows 24:00.
                if (remainingTime > millisInDay) {
                    val remainingDays = remainingTime.div(millisInDay)
                    val remainingHours = remainingTime.rem(millisInDay).div(millisInHour)
                    if (remainingHours == 0L) {
                        binding.root.context.getString(R.string.booster_duration_day)
                            .format(remainingDays)
                    } else {
                        binding.root.context.getString(R.string.booster_duration_day_hour)
                            .format(remainingDays, remainingHours)
                    }
                } else {
                    // For example, 5,400,000 ms gives 1 hour and 30 minutes, which formats as
                    // 01:30.
                    val hours = remainingTime.div(millisInHour)
                    // Under an hour, minutes are raised to at least 1, so 30 seconds left shows 00:01
                    // rather than 00:00.
                    val minutes = max(remainingTime.rem(millisInHour).div(millisInMinute), if (hours == 0L) 1L else 0L)
                    "%02d:%02d".format(hours, minutes)
                }
            } else {
                "-:-"
            }
        }
    }

    /**
     * Joins the two labels with " | " and makes each one an underlined clickable span that opens
     * its web page.
     */
    private fun bindPrivacyPolicyAndTermsOfUse(binding: BottomSheetBoosterPurchaseBinding) {
        val privacyPolicyStr = getString(R.string.privacy_policy)
        val termsOfUseStr = getString(R.string.terms_of_use)

        val privacyPolicyAndTermsOfUseStr = "$privacyPolicyStr | $termsOfUseStr"

        try {
            val spannableString = SpannableStringBuilder()
            spannableString.append(privacyPolicyAndTermsOfUseStr)

            val privacyPolicyClick = object : ClickableSpan() {
                override fun onClick(v: View) {
                    toTermsOrPrivacyPolicy(privacyPolicyStr, ToMoConfig.getPrivacyPolicyUrl())
                }
            }

            val termsOfUseClick = object : ClickableSpan() {
                override fun onClick(v: View) {
                    toTermsOrPrivacyPolicy(termsOfUseStr, ToMoConfig.getTermsOfUseUrl())

                }
            }

            // The span runs from the label's first index up to its length past that. Exclusive
            // flags keep text inserted at either edge outside the span.
            privacyPolicyAndTermsOfUseStr.indexOf(privacyPolicyStr).apply {
                val end = this + privacyPolicyStr.length
                spannableString.setSpan(privacyPolicyClick, this, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    UnderlineSpan(),
                    this,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            privacyPolicyAndTermsOfUseStr.indexOf(termsOfUseStr).apply {
                val end = this + termsOfUseStr.length
                spannableString.setSpan(termsOfUseClick, this, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    UnderlineSpan(),
                    this,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.privacyPolicyAndTermsOfUseTextView.run {
                text = spannableString
                // Without LinkMovementMethod, the ClickableSpans would not receive taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            // If span setup fails, the exception is recorded and the same text is shown plain,
            // without links.
            recordExceptionToCrashlytics(e)
            binding.privacyPolicyAndTermsOfUseTextView.text = privacyPolicyAndTermsOfUseStr
        }

    }

    /**
     * Binds the type content, starts status collection, and attaches the loading and failure
     * observers and the confirm click. It runs before mBinding is set, so it works on the binding
     * passed in.
     */
    private fun bindState(binding: BottomSheetBoosterPurchaseBinding) {

        bindBoosterContent(binding, boosterType)

        // The duration panel and buttons follow the user's booster of this type.
        lifecycleScope.launch { BoosterStatusCollector(binding, this@BoosterPurchaseBottomSheet).collect() }

        // Both loading sources toggle the same button animation, so whichever emits last decides
        // its state.
        billingViewModel.isShowLoading.observe(viewLifecycleOwner, {
            if (it) {
                binding.btnConfirm.startAnimation()
            } else {
                binding.btnConfirm.stopAnimation()
            }
        })

        viewModel.isShowLoading.observe(viewLifecycleOwner, {
            if (it) {
                binding.btnConfirm.startAnimation()
            } else {
                binding.btnConfirm.stopAnimation()
            }
        })
        // The failure event's value is the toast text, and the sheet closes once it is shown.
        viewModel.purchaseFailEvent.observe(viewLifecycleOwner, {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            dismiss()
        })

        // The confirm button only dismisses the sheet here.
        binding.btnConfirm.setOnSingleClickListener { dismiss() }

    }

    /**
     * API 33 and above use the type-checked getSerializable, while older versions cast the result
     * with as?. Missing arguments, a missing key or a value of another type all fall back to
     * RADAR.
     */
    internal val boosterType: BoosterType
        get() {
            val defaultType = BoosterType.RADAR
            return arguments?.run {
                if (Build.VERSION.SDK_INT >= 33) {
                    getSerializable(KEY_BOOSTER_TYPE, BoosterType::class.java)
                } else {
                    getSerializable(KEY_BOOSTER_TYPE) as? BoosterType
                } ?: defaultType
            } ?: defaultType
        }

    /**
     * Opens CommonWebViewActivity with the page title and URL passed as "title" and "url" extras.
     */
    private fun toTermsOrPrivacyPolicy(title: String, url: String) {
        Bundle().run {
            putString("title", title)
            putString("url", url)
            toActivity(CommonWebViewActivity::class.java, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Taken from the activity, so the sheet shares its BillingViewModel instance with other
        // users of that activity's store.
        billingViewModel = requireActivity().let {
            ViewModelProvider(it).get(BillingViewModel::class.java)
        }
        val binding = BottomSheetBoosterPurchaseBinding.inflate(inflater, container, false)
        bindState(binding)
        bindPrivacyPolicyAndTermsOfUse(binding)
        mBinding = binding
        // Requested only after bindState has attached its observers to the view models.
        viewModel.queryProductDetails()
        return this.binding.root
    }

}
