/*
 * Builds the onboarding start screen: a start button that moves into the login flow, and a
 * description text whose privacy-policy and service-terms phrases become tappable links.
 * onCreateView inflates the binding and logs an onboarding event for users who have not yet
 * entered the home map. It then wires the views through bindState and keeps the binding in
 * mbinding. Tapping either link packs a title and URL into a Bundle and opens
 * CommonWebViewActivity through toActivity.
 */
package com.drasaren.tomodoko.ui.startusing

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.databinding.FragmentStartUsingBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.SharedPrefUtils

class StartUsingFragment : BaseFragment() {

    private fun bindState(binding: FragmentStartUsingBinding) {
        // The destination check in toLoginFlow means a repeated tap after navigation has begun
        // does nothing.
        binding.btnStart.setOnSingleClickListener {
            toLoginFlow()
        }
        setupTermsAndPrivacyPolicy(binding)
    }

    private fun setupTermsAndPrivacyPolicy(binding: FragmentStartUsingBinding) {
        try {
            // Display terms and privacy policy
            val spannableString = SpannableStringBuilder()
            val desc = getString(R.string.bot_desc)
            spannableString.append(desc)
            // Each phrase gets three spans over the same range, from its start to start plus the
            // phrase length. For a phrase found at index 12 with length 4, characters 12 to 15
            // become clickable, underlined and light blue. If the phrase is absent, indexOf
            // returns -1 and setSpan throws, so the catch records the exception and the text view
            // keeps its inflated text.
            desc.indexOf(getString(R.string.privacy_policy)).also {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text later inserted at either edge outside
                // the link.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        toTermsOrPrivacyPolicy(
                            getString(R.string.privacy_policy),
                            ToMoConfig.getPrivacyPolicyUrl()
                        )
                    }
                }, it, it + getString(R.string.privacy_policy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val underlineSpan = UnderlineSpan()
                spannableString.setSpan(
                    underlineSpan,
                    it,
                    it + getString(R.string.privacy_policy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.light_blue_700)),
                    it,
                    it + getString(R.string.privacy_policy).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The service-terms phrase gets the same treatment; if this lookup throws after the
            // first phrase succeeded, all spans built so far are dropped, because the text is only
            // assigned below.
            desc.indexOf(getString(R.string.service_terms)).also {
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        toTermsOrPrivacyPolicy(
                            getString(R.string.service_terms),
                            ToMoConfig.getTermsOfUseUrl()
                        )
                    }
                }, it, it + getString(R.string.service_terms).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val underlineSpan = UnderlineSpan()
                spannableString.setSpan(
                    underlineSpan,
                    it,
                    it + getString(R.string.service_terms).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.light_blue_700)),
                    it,
                    it + getString(R.string.service_terms).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.acceptTermsAndPrivacyPolicy.apply {
                text = spannableString
                // LinkMovementMethod routes taps on the text to the ClickableSpan onClick
                // handlers; without it the phrases would only be styled.
                movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            e.recordExceptionToCrashlytics()
        }
    }

    fun toLoginFlow() {
        findNavController().apply {
            // Navigating only while this fragment is the current destination keeps a second call,
            // made after the first has left this screen, from running an action that belongs to
            // this destination.
            if (currentDestination?.id == R.id.startUsingFragment) {
                navigate(R.id.toLoginFlowAction)
            }
        }
    }

    private fun toTermsOrPrivacyPolicy(title: String, url: String) {
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putString("url", url)
        toActivity(CommonWebViewActivity::class.java, bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentStartUsingBinding.inflate(inflater, container, false)

        // The onboarding-start event is sent only while haveEnteredHomeMap reports false, and is
        // skipped afterwards.
        if (!SharedPrefUtils.haveEnteredHomeMap(binding.root.context)) {
            binding.root.context.logEvent("bff_onboarding_start")
        }

        bindState(binding)
        mbinding = binding
        return mbinding?.root
    }

    companion object {
        private const val TAG = "StartUsingFragment"
    }
}
