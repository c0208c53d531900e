/*
 * Drives the email sign-in screen: the user types an email, receives a six-digit code and enters
 * it, or reuses an account already stored on the device to sign in directly. LiveData from
 * LoginViewModel is observed in onCreateView and decides which panel is visible, whether the
 * loading bar shows, how the resend timer reads and where navigation goes once authentication
 * settles. Clicks and text input flow back the other way as calls on the view model, such as
 * requestEmailVerificationV2, updateVerifyCode, verifyEmailV2 and fastLogin. The list of six digit
 * fields is rebuilt with each new view and is shared by the focus, backspace and code-assembly
 * logic. The AccountManager is queried both to decide whether the fast-login panel is shown and to
 * fetch the token handed to the view model.
 */
package com.drasaren.tomodoko.ui.login

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentLoginBinding
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.showSoftKeyboard

class LoginFragment : BaseFragment() {

    val viewModel: LoginViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    /**
     * Casts the view binding held by BaseFragment. It is usable only after onCreateView has
     * assigned mbinding.
     */
    internal val binding get() = mbinding as FragmentLoginBinding

    /**
     * The six verification digit layouts of the current binding, in order 0 to 5. Index i is the
     * digit's position, so focus moves, backspace handling and verifyCode all depend on this
     * order.
     */
    private val digitInputLayout = arrayListOf<TextInputLayout>()

    /**
     * Set from outside. It runs on every resume, after the superclass call.
     */
    var onResumeCallback: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding must exist before the observers below fire, because they touch its views as
        // soon as LiveData delivers a value.
        mbinding = FragmentLoginBinding.inflate(inflater, container, false)

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again on the next onCreateView.
        viewModel.isVerifyCodeInputComplete.observe(viewLifecycleOwner) { isComplete: Boolean ->
            onVerifyCodeInputComplete(isComplete)
        }

        viewModel.loginPhase.observe(viewLifecycleOwner) { loginPhase: LoginViewModel.LoginPhase ->
            onLoginPhaseChanged(loginPhase)
        }

        viewModel.authState.observe(viewLifecycleOwner) { authState: AuthState ->
            onAuthStateChanged(authState)
        }

        viewModel.isShowLoading.observe(viewLifecycleOwner) { showLoading: Boolean ->
            onShowLoadingChanged(showLoading)
        }

        viewModel.apiErrorPhase.observe(viewLifecycleOwner) { error: LoginError ->
            onApiErrorPhaseChanged(error.phase)
        }

        viewModel.countDownSecond.observe(viewLifecycleOwner) { countDownSecond: Int? ->
            onCountDownSecondChanged(countDownSecond)
        }

        viewModel.accountDeactivatedEventV2.observe(viewLifecycleOwner) {
            onAccountDeactivated(it)
        }

        viewModel.fastLoginFallbackEvent.observe(viewLifecycleOwner) { reason: String ->
            onFastLoginFallback(reason)
        }

        binding.btnConfirmEmail.setOnClickListener(::onConfirmEmailClick)
        binding.btnVerifyCode.setOnClickListener(::onVerifyEmailClick)
        binding.resendVerifyCodeTextView.setOnClickListener(::onResendEmailClick)
        binding.btnCancelFastLogin.setOnClickListener(::hideFastLoginOptions)
        binding.btnFastLogin.setOnClickListener(::onFastLoginClick)

        // The digit list must be filled before any phase change reaches onLoginPhaseChanged, which
        // reads digitInputLayout[0].
        setupInputLayouts()

        // The keyboard is raised on the email field only when no account of ACCOUNT_TYPE exists on
        // the device. Otherwise the fast-login panel or the pre-filled email is left as the
        // starting point. post defers focus until the view is attached.
        if (!checkMbidAccount()) {
            binding.emailInputLayout.editText?.apply {
                post {
                    requestFocus()
                    showSoftKeyboard()
                }
            }
        }

        binding.noReceiveVerifyCodeTextView.setOnClickListener(::onTermsClick)

        // AccountDeactivatedFragment is shown on childFragmentManager, so its result has to be
        // listened for there, under the key "reactivateAccount".
        childFragmentManager.setFragmentResultListener(
            "reactivateAccount",
            viewLifecycleOwner,
            ::onReactivateAccountResult,
        )
        return binding.root
    }

    override fun onDestroy() {
        // The countdown is stopped only when the fragment itself is destroyed, not when its view
        // is, so a timer keeps running across view recreation while the fragment lives.
        viewModel.cancelTimer()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        onResumeCallback?.invoke()
    }

    private fun onVerifyCodeInputComplete(isComplete: Boolean) {
        binding.btnVerifyCode.isEnabled = isComplete
    }

    /**
     * REQUEST_EMAIL shows the email form and refreshes the fast-login panel from the
     * AccountManager. VERIFY_EMAIL swaps to the code form with empty digits. Any other phase
     * leaves the views unchanged.
     */
    private fun onLoginPhaseChanged(loginPhase: LoginViewModel.LoginPhase) {
        when (loginPhase) {
            LoginViewModel.LoginPhase.REQUEST_EMAIL -> {
                binding.loadingPanel.visibility = View.GONE
                binding.verificationLayout.visibility = View.GONE
                binding.verificationLayout.visibility = View.GONE
                binding.emailRequestLayout.visibility = View.VISIBLE
                binding.btnConfirmEmail.visibility = View.VISIBLE
                checkMbidAccount()
            }

            LoginViewModel.LoginPhase.VERIFY_EMAIL -> {
                binding.emailRequestLayout.visibility = View.GONE
                binding.btnConfirmEmail.visibility = View.GONE
                binding.verificationLayout.visibility = View.VISIBLE
                binding.verificationLayout.visibility = View.VISIBLE

                // Clearing the fields triggers their text watchers with empty text. Each one sends
                // an empty-or-partial code to the view model and none moves focus, because the
                // length is 0.
                clearVerifyCode()
                // Posted so focus is requested after the verification layout has become visible.
                digitInputLayout[0].editText?.apply {
                    post {
                        requestFocus()
                        showSoftKeyboard()
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * checkMbidAccount runs before navigating so the fast-login panel reflects the accounts now
     * stored. Only the two authenticated states navigate; every other AuthState is ignored here.
     */
    private fun onAuthStateChanged(authState: AuthState) {
        when (authState) {
            AuthState.AUTHED -> {
                checkMbidAccount()
                toMainNavGraph()
            }
            AuthState.AUTHED_BUT_NOT_INITIALIZED -> {
                checkMbidAccount()
                toOnBoardingFlow()
            }
            else -> Unit
        }
    }

    private fun onShowLoadingChanged(showLoading: Boolean) {
        // The confirm button is disabled for the whole time a request is in flight, so a second
        // email request cannot be started from it.
        binding.btnConfirmEmail.isEnabled = !showLoading
        if (showLoading) {
            binding.wrongEmailFormatTag.visibility = View.INVISIBLE
            binding.loadingPanel.visibility = View.VISIBLE
            binding.loadingPanel.parent.requestLayout()
        } else {
            binding.loadingPanel.visibility = View.GONE
        }
    }

    /**
     * A VERIFY_EMAIL error wipes both the code held by the view model and the six fields, so the
     * user starts the code again from the first digit. A FAST_LOGIN error only shows a toast.
     */
    private fun onApiErrorPhaseChanged(phase: LoginViewModel.LoginPhase?) {
        when (phase) {
            LoginViewModel.LoginPhase.VERIFY_EMAIL -> {
                Toast.makeText(
                    this@LoginFragment.context,
                    R.string.label_wrong_verification_code,
                    Toast.LENGTH_LONG,
                ).show()
                viewModel.updateVerifyCode("")
                clearVerifyCode()
            }

            LoginViewModel.LoginPhase.FAST_LOGIN -> {
                Toast.makeText(this@LoginFragment.context, getString(R.string.label_somewhat_went_wrong), Toast.LENGTH_LONG)
                    .show()
            }

            else -> {
                Unit
            }
        }
    }

    /**
     * Picks one of three states. A positive value, for example 30, dims the link, makes it
     * unclickable and formats 30 into the countdown text. Exactly -1 also dims and locks it but
     * shows the plain label. null, 0 or any other negative value re-enables it at full opacity.
     */
    private fun onCountDownSecondChanged(countDownSecond: Int?) {
        if (countDownSecond != null && countDownSecond > 0) {
            binding.resendVerifyCodeTextView.alpha = 0.3f
            binding.resendVerifyCodeTextView.isClickable = false
            val verifyCodeStr =
                String.format(resources.getString(R.string.format_resend_verification_code), countDownSecond)
            binding.resendVerifyCodeTextView.text = verifyCodeStr
        } else if (countDownSecond == -1) {
            binding.resendVerifyCodeTextView.alpha = 0.3f
            binding.resendVerifyCodeTextView.isClickable = false
            val verifyCodeStr = String.format(resources.getString(R.string.label_resend_verification_code), "")
            binding.resendVerifyCodeTextView.text = verifyCodeStr
        } else {
            binding.resendVerifyCodeTextView.alpha = 1f
            binding.resendVerifyCodeTextView.isClickable = true
            binding.resendVerifyCodeTextView.text = String.format(resources.getString(R.string.label_resend_verification_code), "")
        }
    }

    private fun onAccountDeactivated(result: LoginResultV2) {
        binding.loadingPanel.visibility = View.GONE
        // The progress bar is hidden first because the deactivated event arrives instead of a
        // normal auth result. AccountDeactivatedFragment offers the reactivation.
        LoginFragmentCallback(this, 4).invoke(result)
    }

    /**
     * The fallback reason is written into the email field and also shown as a toast. The
     * fast-login panel is hidden so the user continues with the email form.
     */
    private fun onFastLoginFallback(reason: String) {
        binding.fastLoginOptions.visibility = View.GONE
        binding.emailInputLayout.editText?.apply {
            setText(reason)
        }
        context?.let { context ->
            if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                context.logEvent("bff_onboarding_login_page")
            }
        }
        Toast.makeText(context, reason, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns false only when no account of ACCOUNT_TYPE exists; otherwise returns true. It picks
     * the first account that has a cached token of AUTH_TOKEN_TYPE. peekAuthToken reads the cache
     * only and never prompts. In every branch the analytics event is logged only while the user
     * has not yet entered the home map.
     */
    private fun checkMbidAccount(): Boolean {
        // check if account is already logged in
        // if not need to filter mbid account
        val accountManager = AccountManager.get(requireContext())
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        if (accounts.isEmpty()) {
            binding.fastLoginOptions.visibility = View.GONE
            context?.let { context ->
                if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                    context.logEvent("bff_onboarding_login_page")
                }
            }
            return false
        }

        // With two accounts where only the second has a cached token, the second is chosen and
        // offered for fast login.
        var mbidAccount: Account? = null
        for (account in accounts) {
            val accountManagerFuture = AccountManager.get(requireContext())
            if (accountManagerFuture.peekAuthToken(account, AUTH_TOKEN_TYPE) != null) {
                mbidAccount = account
                break
            }
        }
        // if has account, show fast login options
        if (mbidAccount != null) {
            // 快速登入以 xxx@email.com 的帳戶登入
            binding.fastLoginAccountInfo.text =
                String.format(getString(R.string.label_fast_login_account_info), mbidAccount.name)
            binding.fastLoginOptions.visibility = View.VISIBLE
            context?.let { context ->
                if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                    context.logEvent("bff_onboarding_fast_login_page")
                }
            }
        } else {
            // pre-fill registered email
            mbidAccount = accounts[0]
            binding.emailInputLayout.editText?.setText(mbidAccount.name)
            binding.fastLoginOptions.visibility = View.GONE
            context?.let { context ->
                if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                    context.logEvent("bff_onboarding_login_page")
                }
            }
        }
        return true
    }

    /**
     * Setting empty text fires each field's watcher, which keeps the view model's code in step
     * with the now-empty fields.
     */
    internal fun clearVerifyCode() {
        for (inputLayout in digitInputLayout) {
            inputLayout.editText?.setText("")
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun hideFastLoginOptions(view: View) {
        binding.fastLoginOptions.visibility = View.GONE
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFastLoginClick(view: View) {
        fastLogin()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onVerifyEmailClick(view: View) {
        verifyEmail()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onConfirmEmailClick(view: View) {
        context?.let { context ->
            if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                context.logEvent("bff_onboarding_enter_email")
            }
        }
        requestEmailVerify()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onResendEmailClick(view: View) {
        context?.let { context ->
            if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                context.logEvent("bff_onboarding_resend_email")
            }
        }
        resendEmail()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTermsClick(view: View) {
        // The trimmed email is inserted into the second line of the help dialog. The lines are
        // joined with newlines in the order 1 to 5.
        val mail = binding.emailInputLayout.editText?.text.toString().trim()
        DialogUtils.showDialog(
            requireContext(),
            "",
            "${getString(R.string.label_no_receive_email_1)}\n" +
                String.format(
                    getString(R.string.label_no_receive_email_2),
                    mail,
                ) + "\n" +
                "${getString(R.string.label_no_receive_email_3)}\n" +
                "${getString(R.string.label_no_receive_email_4)}\n" +
                getString(R.string.label_no_receive_email_5),
        )
    }

    /**
     * Called through childFragmentManager with the reactivation result. A bundle without
     * "accessToken" is ignored, so the user stays on this screen.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onReactivateAccountResult(
        requestKey: String,
        result: Bundle,
    ) {
        val token = result.getString("accessToken")
        if (token != null) {
            viewModel.reactivateAccount(token)
        }
    }

    /**
     * Repeats the same search as checkMbidAccount: the first account with a cached token. Its
     * token and name are passed to the view model, which takes over validation.
     */
    private fun fastLogin() {
        // get account from AccountManager
        val accountManager = AccountManager.get(requireContext())
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        var mbidAccount: Account? = null
        for (account in accounts) {
            val accountManagerFuture = AccountManager.get(requireContext())
            if (accountManagerFuture.peekAuthToken(account, AUTH_TOKEN_TYPE) != null) {
                mbidAccount = account
                break
            }
        }
        // if has account, then validate access token
        val accessToken = AccountManager.get(requireContext()).peekAuthToken(mbidAccount, AUTH_TOKEN_TYPE)
        val email = mbidAccount?.name
        viewModel.fastLogin(accessToken!!, email)
    }

    /**
     * The watcher only checks for "@". This is the full check: the trimmed text must be non-empty
     * and match Patterns.EMAIL_ADDRESS. For example, "a@b" enables the button but fails here and
     * shows the format tag.
     */
    private fun requestEmailVerify() {
        val inputLayout = binding.emailInputLayout
        val inputText = inputLayout.editText?.text.toString().trim()
        if (inputText.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(inputText).matches()) {
            binding.wrongEmailFormatTag.visibility = View.VISIBLE
        } else {
            binding.wrongEmailFormatTag.visibility = View.INVISIBLE
            // The reminder text is set before the request so the verification panel already names
            // the address when the phase switches to VERIFY_EMAIL.
            binding.emailReminderTextView.text = String.format(getString(R.string.label_email_reminder), inputText)
            viewModel.requestEmailVerificationV2(inputText)
        }
    }

    /**
     * The current field text is sent again without the format check. This relies on the field
     * still holding the address accepted earlier.
     */
    private fun resendEmail() {
        val inputLayout = binding.emailInputLayout
        val inputText = inputLayout.editText?.text.toString().trim()

        viewModel.requestEmailVerificationV2(inputText)
    }

    /**
     * The code itself is not passed here. verifyEmailV2 works from what updateVerifyCode last
     * stored, which every digit change keeps current.
     */
    private fun verifyEmail() {
        context?.let { context ->
            if (!SharedPrefUtils.haveEnteredHomeMap(context)) {
                context.logEvent("bff_onboarding_enter_verification_code")
            }
        }
        binding.noReceiveVerifyCodeTextView.visibility = View.VISIBLE
        viewModel.verifyEmailV2()
    }

    /**
     * Returns true for any IME_ACTION_DONE, even when fewer than six digits are present, so the
     * action is handled here and nothing is submitted. Other actions return false and get default
     * handling.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun handleVerifyEditorAction(
        editText: EditText,
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (verifyCode.length == 6) {
                editText.hideSoftKeyboard()
                editText.clearFocus()
                verifyEmail()
            }
            return true
        }
        return false
    }

    // Backspace on an empty digit moves focus to the previous digit and clears it
    @Suppress("UNUSED_PARAMETER")
    private fun handleDigitBackspace(
        editText: EditText,
        position: Int,
        v: View,
        keyCode: Int,
        event: KeyEvent,
    ): Boolean =
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
            if (editText.text?.isEmpty() == true && position != 0) {
                digitInputLayout[position - 1].editText?.apply {
                    requestFocus()
                    setText("")
                }
                true
            } else {
                false
            }
        } else {
            false
        }

    /**
     * Joins the digit texts in list order. For example, "1", "2", "" and "" give "12", so the
     * length equals the number of filled digits only while each field holds at most one character.
     */
    private val verifyCode: String
        get() {
            var code = ""
            for (inputLayout in digitInputLayout) {
                code += inputLayout.editText?.text
            }
            return code
        }

    /**
     * The list is cleared first because the fragment can outlive its view. Without clearing, a
     * recreated view would append six more layouts from the new binding after those of the old
     * one.
     */
    private fun setupInputLayouts() {
        digitInputLayout.clear()
        digitInputLayout.add(binding.verifyCodeDigit0)
        digitInputLayout.add(binding.verifyCodeDigit1)
        digitInputLayout.add(binding.verifyCodeDigit2)
        digitInputLayout.add(binding.verifyCodeDigit3)
        digitInputLayout.add(binding.verifyCodeDigit4)
        digitInputLayout.add(binding.verifyCodeDigit5)

        binding.emailInputLayout.editText?.addTextChangedListener(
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
                    // Only enables the button. A missing "@" keeps it disabled, and null text
                    // counts as disabled.
                    binding.btnConfirmEmail.isEnabled = s?.contains("@") ?: false
                }
            },
        )

        // Fields whose layout has no EditText are skipped and get no listeners, but they stay in
        // the list and keep their index.
        for (i in digitInputLayout.indices) {
            val editText = digitInputLayout[i].editText ?: continue

            editText.addTextChangedListener(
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
                        // Every change, including a deletion, sends the whole assembled code to
                        // the view model, which drives isVerifyCodeInputComplete and the verify
                        // button.
                        val code = verifyCode
                        viewModel.updateVerifyCode(code)
                        // Focus moves forward only when this field now holds exactly one
                        // character, so clearing a field or a backspace does not advance it.
                        if (s?.length == 1) {
                            if (i == 5) {
                                // at the last digit
                                if (code.length == 6) {
                                    editText.hideSoftKeyboard()
                                    editText.clearFocus()
                                    verifyEmail()
                                }
                            } else {
                                digitInputLayout[i + 1].editText?.requestFocus()
                            }
                        }
                    }
                },
            )
            // i is captured per iteration, so each key and editor listener knows its own position
            // in digitInputLayout.
            editText.setOnKeyListener { v, keyCode, event ->
                handleDigitBackspace(editText, i, v, keyCode, event)
            }
            editText.setOnEditorActionListener { v, actionId, event ->
                handleVerifyEditorAction(editText, v, actionId, event)
            }
        }
    }

    private fun toMainNavGraph() {
        val navController = findNavController()
        // Navigates only while the login destination is current. This avoids navigating again with
        // this action once the graph has already moved on, for example when the auth state is
        // delivered again.
        if (navController.currentDestination?.id == R.id.loginFragment) {
            navController.navigate(R.id.action_loginFragment_to_mainNavGraph)
        }
    }

    fun toOnBoardingFlow() {
        val navController = findNavController()
        if (navController.currentDestination?.id == R.id.loginFragment) {
            // The false argument is passed to the onboarding destination's first navigation
            // argument.
            val action = LoginFragmentDirections.actionLoginFragmentToOnBoardingFragment(false)
            navController.navigate(action)
        }
    }

    companion object {
        private const val TAG = "LoginFragment"
        private const val ACCOUNT_TYPE = "com.drasaren.mbid.auth"
        private const val AUTH_TOKEN_TYPE = "com.drasaren.mbid.authToken"

        /**
         * Wraps a non-null code in parentheses and gives an empty string for null. For example,
         * 401 becomes "(401)" and null becomes "".
         */
        internal fun Int?.asErrorCode(): String = if (this != null) "($this)" else ""
    }
}
