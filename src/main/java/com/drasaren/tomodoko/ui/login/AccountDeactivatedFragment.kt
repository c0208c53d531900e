/*
 * Shows an overlay for a deactivated account, driven by an access token and a deletion time in
 * seconds taken from the fragment arguments. If a token is present and the deletion time is still
 * ahead, it shows the remaining days and a reactivate button. That button hands the token back as
 * a fragment result and dismisses the overlay. Otherwise the button is hidden and an "inactive"
 * message is shown. The switch-account button is wired in both cases.
 */
package com.drasaren.tomodoko.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.MainActivityViewModel
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentAccountDeactivatedBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.DebounceClickListener
import kotlin.math.max

class AccountDeactivatedFragment : BaseOverlayFragment() {
    /**
     * Activity-scoped, so it is the same instance the host activity uses; it is assigned in
     * onCreateView before the switch-account listener can use it.
     */
    private lateinit var mainActivityViewModel: MainActivityViewModel

    /**
     * Reads the base class's mBinding; it throws if accessed before onCreateView assigns it or
     * after it has been cleared.
     */
    private val binding: FragmentAccountDeactivatedBinding
        get() = mBinding!! as FragmentAccountDeactivatedBinding

    companion object {
        private const val TAG = "AccountDeactivatedFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentAccountDeactivatedBinding.inflate(inflater, container, false)
        mainActivityViewModel = ViewModelProvider(requireActivity())[MainActivityViewModel::class.java]

        setTopPadding(binding.root)
        // With no arguments, deleteAt falls back to "now" in seconds, so the future-time check
        // fails and the inactive branch runs. With arguments but no deleteAt key, Bundle.getDouble
        // returns 0.0, which also fails the check.
        bindAccessToken(
            binding,
            arguments?.getString(KEY_ACCESS_TOKEN, null),
            arguments?.getDouble(KEY_DELETE_AT) ?: (System.currentTimeMillis() / 1000).toDouble()
        )

        return binding.root
    }

    private fun bindAccessToken(binding: FragmentAccountDeactivatedBinding, accessToken: String?, deleteAt: Double) {
        // deleteAt is in seconds and may be fractional; for example, 1.5 becomes 1500 ms.
        val deleteAtMillis = (deleteAt * 1000).toLong()
        if (accessToken != null && deleteAtMillis > System.currentTimeMillis()) { // has an access token and the deletion time has not passed yet
            // Integer division floors to whole days, and max keeps the value at least 1. For
            // example, 36 hours left gives 129,600,000 / 86,400,000 = 1, and 10 hours left gives
            // 0, which is raised to 1.
            val remainingDays = max((deleteAtMillis - System.currentTimeMillis()) / (24 * 60 * 60 * 1000), 1)
            binding.titleTextView.text = getString(R.string.title_account_deactivated)
            binding.messageTextView.text = getString(R.string.description_account_deactivated, remainingDays.toString())
            binding.btnReactivateAccount.setOnClickListener(object : DebounceClickListener() {
                override fun onSingleClick(v: View?) {
                    // The listener for REQUEST_KEY_REACTIVATE_ACCOUNT receives the token under
                    // KEY_ACCESS_TOKEN; the overlay closes right after posting it.
                    setFragmentResult(REQUEST_KEY_REACTIVATE_ACCOUNT, bundleOf(KEY_ACCESS_TOKEN to accessToken))
                    dismiss()
                }
            })
        } else { // no access token, or the reactivation period is over
            // GONE also removes the button's space from the layout, not just its visibility.
            binding.btnReactivateAccount.visibility = View.GONE
            binding.titleTextView.text = getString(R.string.title_account_is_inactive)
            binding.messageTextView.text = getString(R.string.message_account_is_inactive)
        }
        // This runs after the if/else, so switching accounts is available whether or not
        // reactivation is offered.
        binding.btnSwitchAccount.setOnClickListener(object : DebounceClickListener() {
            override fun onSingleClick(v: View?) {
                mainActivityViewModel.backToStartUsingFragment() // switch account
            }
        })
    }
}
