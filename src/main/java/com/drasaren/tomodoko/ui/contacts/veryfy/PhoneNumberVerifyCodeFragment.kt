/*
 * Runs a six-box SMS verification code screen: it waits for a fragment result carrying the phone
 * number and verify token, starts a 60-second resend countdown, collects one digit per box and
 * submits the code through the view model. Data enters through handleSmsResult, which fills
 * phoneNum, verifyToken and smsVerifyTimes before initFirstTimeEvent focuses the first box and
 * starts the timer. Each digit watcher rebuilds verifyCode from all six boxes and moves focus, so
 * typing the last digit, pressing Done or tapping the button all lead to toNextPage. Observers on
 * the view model's LiveData handle loading, resend and verification outcomes, and a 200
 * verification result triggers updatePhoneState.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TaggedCallback
import com.drasaren.tomodoko.data.user.SMSData
import com.drasaren.tomodoko.databinding.FragmentPhoneNumberVerifyCodeBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.showSoftKeyboard
import java.util.Locale
import kotlinx.coroutines.launch

class PhoneNumberVerifyCodeFragment : BaseFragment() {
    /**
     * Created lazily on first access and scoped to this fragment, so it outlives view recreation
     * while the fragment itself stays.
     */
    private val viewModel: PhoneNumberVerifyCodeViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    /**
     * Seeded from the incoming SMSData (0 when absent) and incremented on each resend tap.
     */
    private var smsVerifyTimes = 0
    private val digitInputLayout = mutableListOf<TextInputLayout>()
    /**
     * Cached copy of the code from the last text change; toNextPage reads this field rather than
     * the boxes themselves.
     */
    private var verifyCode: String = ""
    var phoneNum: String = ""
    var verifyToken: String = ""
    /**
     * Resend and submit act only when this is "mbid"; any other value is recorded to Crashlytics
     * instead.
     */
    private var smsVerifier = "mbid"
    private var smsVerifyMaxTimes = 5
    /**
     * The !! throws while mbinding is null, for example before onCreateView assigns it, which is
     * why the methods wrap binding access in try/catch.
     */
    val binding: FragmentPhoneNumberVerifyCodeBinding get() = mbinding!! as FragmentPhoneNumberVerifyCodeBinding

    companion object {
        const val TAG = "PhoneNumberVerifyCodeFragment"
        private const val ERROR_UNKNOWN_SMS_VERIFIER = "unknown_sms_verifier"

        @JvmStatic
        private fun handleSmsResult(
            fragment: PhoneNumberVerifyCodeFragment,
            requestKey: String,
            result: Bundle,
        ) {
            // The payload is a JSON string stored under the key "mbid"; if that key is missing the
            // whole result is ignored and nothing is initialised.
            val serializedData = result.getString("mbid")
            if (serializedData != null) {
                val data = Gson().fromJson(serializedData, SMSData::class.java)
                if (data != null) {
                    // Null fields fall back to empty strings and 0, so the emptiness check below
                    // catches incomplete payloads.
                    fragment.phoneNum = data.phoneNumber ?: ""
                    fragment.verifyToken = data.result?.verifyToken ?: ""
                    fragment.smsVerifyTimes = data.smsVerifyTimes ?: 0
                }
                // verifySMS needs both the number and the token, so if either is empty an error
                // dialog is shown and the countdown never starts.
                if (fragment.phoneNum.isEmpty() || fragment.verifyToken.isEmpty()) {
                    fragment.showErrorDialog()
                    return
                }
                fragment.smsVerifier = "mbid"
                // The maximum is looked up by verifier name only after the verifier is fixed on
                // the line above.
                fragment.smsVerifyMaxTimes = fragment.viewModel.getSMSVerifyMaxTimes(fragment.smsVerifier)
                fragment.initFirstTimeEvent()
            }
        }

        @JvmStatic
        private fun handleCloseClick(
            fragment: PhoneNumberVerifyCodeFragment,
            view: View,
        ) {
            fragment.closeEvent()
        }

        @JvmStatic
        private fun handleResendClick(
            fragment: PhoneNumberVerifyCodeFragment,
            view: View,
        ) {
            when (fragment.smsVerifier) {
                "mbid" -> {
                    // The counter rises as soon as the request is issued, whatever its outcome,
                    // which arrives later through requestSMSVerifyResult.
                    fragment.viewModel.requestSMSVerifyV2(fragment.phoneNum)
                    fragment.smsVerifyTimes++
                }

                else -> {
                    recordExceptionToCrashlytics(Throwable(ERROR_UNKNOWN_SMS_VERIFIER))
                }
            }
        }

        @JvmStatic
        private fun handleVerifyClick(
            fragment: PhoneNumberVerifyCodeFragment,
            view: View,
        ) {
            fragment.toNextPage()
        }

        @JvmStatic
        fun focusEditText(text: EditText) {
            text.requestFocus()
            text.showSoftKeyboard()
        }
    }

    /**
     * Concatenates the boxes in list order and, as a side effect, enables the verify button only
     * at exactly six characters; for example "12345" leaves it disabled.
     */
    private fun getVerifyCode(): String {
        var verifyCode = ""
        try {
            digitInputLayout.forEach {
                verifyCode += it.editText?.text
            }
            binding.btnVerifyCode.isEnabled = verifyCode.length == 6
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
        return verifyCode
    }

    private fun initFirstTimeEvent() {
        try {
            binding.verifyCodeDigit0.editText?.apply {
                // Posted so the focus and keyboard requests run after the work already queued on
                // the UI thread, such as the current layout pass.
                post { focusEditText(this) }
            }
            binding.phoneNumberReminderTextView.text =
                String.format(getString(R.string.sms_sent_to_phone_number_reminder), phoneNum)
            if (phoneNum.isEmpty()) {
                showErrorDialog()
            } else if (smsVerifier == "mbid") {
                // Cancelling before starting restarts the countdown from 60 seconds if it was
                // already running.
                resentCountDownTimer.cancel()
                resentCountDownTimer.start()
            }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
            showErrorDialog()
        }
    }

    private fun setupInputLayouts() {
        // Setup runs for every new view. The list is rebuilt from the current layouts and
        // listeners are registered on them.
        digitInputLayout.clear()

        digitInputLayout += binding.verifyCodeDigit0
        digitInputLayout += binding.verifyCodeDigit1
        digitInputLayout += binding.verifyCodeDigit2
        digitInputLayout += binding.verifyCodeDigit3
        digitInputLayout += binding.verifyCodeDigit4
        digitInputLayout += binding.verifyCodeDigit5

        // Each listener captures its index i, so it knows its place among the six boxes.
        repeat(digitInputLayout.size) { i ->
            val editText = digitInputLayout[i].editText
            editText?.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        try {
                            verifyCode = getVerifyCode()
                            // Only a single character moves focus, so clearing a box (length 0)
                            // leaves focus where it is; the sixth box (i == 5) submits instead of
                            // advancing.
                            if (s?.length == 1) {
                                if (i == 5) {
                                    editText.hideSoftKeyboard()
                                    editText.clearFocus()
                                    toNextPage()
                                } else if (i + 1 in 0..5) {
                                    digitInputLayout[i + 1].editText?.requestFocus()
                                }
                            }
                        } catch (e: Exception) {
                            recordExceptionToCrashlytics(e)
                        }
                    }
                },
            )
            // Backspace on an empty digit moves back to the previous digit and clears it
            editText?.setOnKeyListener { _, key, event ->
                try {
                    // Reacting only on key-down moves back one box per press; returning true
                    // consumes the delete key, while false lets the EditText handle it normally.
                    if (event.action == KeyEvent.ACTION_DOWN &&
                        key == KeyEvent.KEYCODE_DEL &&
                        editText.text?.isEmpty() == true &&
                        i != 0
                    ) {
                        if (i - 1 in 0 until 6) {
                            digitInputLayout[i - 1].editText?.let {
                                it.requestFocus()
                                // Clearing the previous box fires its watcher, which rebuilds
                                // verifyCode to five or fewer characters and disables the verify
                                // button.
                                it.setText("")
                            }
                        }
                        true
                    } else
                        false
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                    false
                }
            }
            // Done submits whatever has been entered; with fewer than six digits, toNextPage shows
            // a prompt instead of verifying.
            editText?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        editText.hideSoftKeyboard()
                        editText.clearFocus()
                        toNextPage()
                        true
                    } catch (e: Exception) {
                        recordExceptionToCrashlytics(e)
                        false
                    }
                } else false
            }
        }
    }

    fun showErrorDialog() {
        try {
            with(DialogUtils) { showDialog(getString(R.string.unknown_error_in_apply_sent_sms)) }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }

    private fun toNextPage() {
        try {
            if (smsVerifier == "mbid") {
                // A short code opens a dialog asking for the code and does not call the view
                // model.
                if (verifyCode.length == 6) {
                    val bundle =
                        Bundle().apply {
                            putString("verifier", "mbid")
                            putString("number", phoneNum)
                            // The country comes from the device's default locale, not from the
                            // phone number.
                            putString("country", Locale.getDefault().country)
                        }
                    context?.logToAnalytics("verify_sms", bundle)
                    // The outcome comes back asynchronously through verifySMSResult, which
                    // onCreateView observes.
                    viewModel.verifySMS(phoneNum, verifyCode, verifyToken)
                } else {
                    with(DialogUtils) { showDialog(getString(R.string.enter_verification_code)) }
                }
            } else {
                recordExceptionToCrashlytics(Throwable(ERROR_UNKNOWN_SMS_VERIFIER))
            }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
            showErrorDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mbinding = FragmentPhoneNumberVerifyCodeBinding.inflate(inflater, container, false)
        // The listener is registered on the activity's fragment manager and bound to the view
        // lifecycle, so it is added again for each new view and removed when that view is
        // destroyed; senders must deliver through the same manager and key.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "REQUEST_KEY_PHONE_VERIFY_CODE",
            viewLifecycleOwner,
        ) { requestKey, result -> handleSmsResult(this, requestKey, result) }
        binding.resendVerifyCodeTextView.setOnClickListener { handleResendClick(this, it) }
        binding.btnVerifyCode.setOnClickListener { handleVerifyClick(this, it) }
        binding.btnClose.setOnClickListener { handleCloseClick(this, it) }

        // Must run after inflation, because it reads the digit layouts from the binding.
        setupInputLayouts()

        viewModel.run {
            // Each of these three LiveData streams gets its own VerifyCodeResultHandler, told
            // apart by the integers 0, 1 and 2.
            isShowLoading.observe(viewLifecycleOwner, VerifyCodeResultHandler(this@PhoneNumberVerifyCodeFragment, 0))
            isInitUserDataSuccessFul.observe(viewLifecycleOwner, VerifyCodeResultHandler(this@PhoneNumberVerifyCodeFragment, 1))
            requestSMSVerifyResult.observe(viewLifecycleOwner, VerifyCodeResultHandler(this@PhoneNumberVerifyCodeFragment, 2))
            // A verified code updates the phone state first; its outcome goes to the flow.
            verifySMSResult.observe(viewLifecycleOwner) { result ->
                if (result.first == 200) updatePhoneState()
                else TaggedCallback(10, this@PhoneNumberVerifyCodeFragment, this)(result)
            }
        }

        return binding.root
    }

    /**
     * Counts down 60000 ms in 1000 ms steps; each tick shows the countdown text and hides the
     * resend link, and onFinish swaps them back. Being a property, the same timer object serves
     * every view of this fragment.
     */
    val resentCountDownTimer =
        object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    if (!binding.countDownTextView.isVisible) {
                        binding.countDownTextView.isVisible = true
                    }
                    if (binding.resendVerifyCodeTextView.isVisible) {
                        binding.resendVerifyCodeTextView.isGone = true
                    }
                    // Integer division truncates, so 42,500 ms left displays "42".
                    binding.countDownTextView.text = String.format(
                        getString(R.string.resend_after_minutes),
                        (millisUntilFinished / 1000).toInt().toString(),
                    )
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                }
            }

            override fun onFinish() {
                try {
                    binding.resendVerifyCodeTextView.isVisible = true
                    binding.countDownTextView.isGone = true
                } catch (e: Exception) {
                    recordExceptionToCrashlytics(e)
                }
            }
        }

    override fun onDestroy() {
        // Cancelled when the fragment is destroyed, so no tick or finish callback runs after that.
        resentCountDownTimer.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setTopPadding(binding.root)
    }

    fun closeEvent() {
        try {
            // Runs HideKeyboardLambda for this fragment in a coroutine on lifecycleScope, which is
            // cancelled along with the fragment's lifecycle.
            lifecycleScope.launch { HideKeyboardLambda(this@PhoneNumberVerifyCodeFragment) }
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
        }
    }
}

/**
 * Same string as the key passed to setFragmentResultListener in onCreateView, so a sender can use
 * this constant to deliver the SMS data.
 */
const val REQUEST_KEY_PHONE_VERIFY_CODE = "REQUEST_KEY_PHONE_VERIFY_CODE"
