/*
 * Collects a country code and phone number, validates them, and asks PhoneNumberViewModel to send
 * an SMS verification code. onCreateView inflates the binding, reads the first configured SMS
 * verifier, wires the IME done action and the confirm button to requestSMS, and starts a
 * background country lookup from the SIM's country ISO. The country picker dialog reports back
 * through the activity's fragment manager under requestKeyCountryCode, while the close button
 * posts onBackPressed under requestKeyContactorFlow. Loading state and SMS results from the view
 * model go to SmsVerifyResultHandler instances built with 0 and 1.
 */
package com.drasaren.tomodoko.ui.contacts

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.databinding.FragmentVerifyPhoneNumberBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.contacts.country.CountryCodeFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.showSoftKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

class VerifyPhoneNumberFragment : BaseFragment() {
    companion object {
        const val TAG = "VerifyPhoneNumberFragment"
    }

    private val viewModel by viewModels<PhoneNumberViewModel> {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }
    /**
     * Throws if mbinding is null, so this must not be read before onCreateView assigns it.
     */
    val binding: FragmentVerifyPhoneNumberBinding
        get() = mbinding!! as FragmentVerifyPhoneNumberBinding
    /**
     * Defaults to "mbid" and may be replaced from config; requestSMS runs only while it equals
     * "mbid".
     */
    private var smsVerifier = "mbid"
    /**
     * Incremented once per valid request passed to the view model.
     */
    var smsVerifyTimes = 0
    private var smsVerifyMaxTimes = 5

    private val countryCode: String
        get() = binding.countryCode.text.toString()
    val phoneNumber: String
        get() = binding.phoneNumberInputLayout.editText?.text.toString()

    /**
     * For +886, a number starting with 9 must have 9 digits (912345678), one starting with 09 must
     * have 10 (0912345678), and any other +886 number fails; every other country code accepts any
     * non-empty input.
     */
    private fun checkPhone(phone: String): Boolean = if (phone.isEmpty()) {
        false
    } else if (countryCode == "+886" && phone.substring(0, 1) == "9") {
        phone.length == 9
    } else if (countryCode == "+886" && phone.length >= 2 && phone.substring(0, 2) == "09") {
        phone.length == 10
    } else countryCode != "+886"

    private fun requestSMS() {
        if (checkPhone(phoneNumber)) {
            // The analytics bundle records the fixed verifier name, the raw number and the device
            // locale's country, not the selected dial code.
            val bundle = bundleOf("verifier" to "mbid")
            bundle.putString("number", phoneNumber)
            bundle.putString("country", Locale.getDefault().country)
            context?.logToAnalytics("request_sms_verify", bundle)

            // The dial code and number are joined with no separator, so +886 and 912345678 become
            // +886912345678.
            viewModel.requestSMSVerify("$countryCode$phoneNumber")
            smsVerifyTimes += 1
        } else {
            // Invalid input shows the wrong_format dialog and leaves smsVerifyTimes unchanged.
            with(DialogUtils) { showDialog(getString(R.string.wrong_format)) }
        }
    }

    private fun showCountryCodePage() {
        // Registered on the activity's fragment manager because the picker is shown there, and
        // tied to viewLifecycleOwner so it goes away with the view.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestKeyCountryCode", viewLifecycleOwner
        ) { _, result ->
            result.getString("countryCode")?.let { countryCode ->
                if (binding.countryCode.text == countryCode) return@setFragmentResultListener
                // A different code replaces the label and clears the typed number, which was
                // checked against the old code.
                binding.countryCode.text = countryCode
                binding.phoneNumberInputLayout.editText?.setText("")
            }

            // Any onDismiss value, even an empty one, refocuses the number field after 100 ms and
            // opens the keyboard.
            result.getString("onDismiss")?.let {
                binding.phoneNumberInputLayout.editText?.let { editText ->
                    lifecycleScope.launch {
                        delay(100)
                        editText.requestFocus()
                        editText.showSoftKeyboard()
                    }
                }
            }
        }
        // The listener above is registered before the dialog is shown, so the dialog's result is
        // not missed.
        CountryCodeFragment().show(requireActivity().supportFragmentManager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mbinding = FragmentVerifyPhoneNumberBinding.inflate(inflater, container, false)
        // Only the first SMS_VERIFIER_LIST entry is used; an empty list keeps the "mbid" and 5
        // defaults.
        ToMoConfig.SMS_VERIFIER_LIST.firstOrNull()?.let {
            smsVerifier = it.server
            smsVerifyMaxTimes = it.times
        }

        binding.phoneNumberInputLayout.editText?.apply {
            // Done submits only while the verifier is "mbid" but always consumes the action; other
            // actions return false and fall through to default handling.
            setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        clearFocus()
                        if (smsVerifier == "mbid") requestSMS()
                        true
                    }
                    else -> false
                }
            }

            // Focus the input and open the keyboard once the page has settled
            lifecycleScope.launch {
                delay(350)
                requestFocus()
                showSoftKeyboard()
            }
        }

        binding.btnClose.setOnClickListener {
            lifecycleScope.launch {
                // Sends the same result as BackPressedResultSender, but posts it directly from
                // this fragment.
                setFragmentResult(
                    "requestKeyContactorFlow", bundleOf(
                        "onBackPressed" to true
                    )
                )
            }
        }

        binding.countryCode.setOnClickListener {
            showCountryCodePage()
        }

        binding.btnConfirmVerifyPhoneNumber.setOnClickListener {
            if (smsVerifier == "mbid") requestSMS()
        }

        val telephonyManager =
            (activity?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
        // Fall back to Taiwan when no SIM country is available
        val countryISO = telephonyManager?.simCountryIso?.takeIf { it.isNotEmpty() } ?: "TW"
        // Country codes load off the main thread and the first ISO match is applied on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            FindCountryAndUpdateLambda(this@VerifyPhoneNumberFragment, countryISO)()
        }

        // Observe loading
        viewModel.isShowLoading.observe(viewLifecycleOwner, SmsVerifyResultHandler(this, 0))

        // Observe sms button
        viewModel.requestSMSVerifyResult.observe(viewLifecycleOwner, SmsVerifyResultHandler(this, 1))

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.phoneNumberInputLayout.apply {
            // post runs after pending layout work, and this repeats on every resume, unlike the
            // one-time 350 ms focus in onCreateView.
            post {
                requestFocus()
                showSoftKeyboard()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopPadding(binding.root)
    }
}
