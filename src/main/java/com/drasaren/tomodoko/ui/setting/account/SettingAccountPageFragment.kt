/*
 * Shows the account settings page as a bottom sheet whose list follows
 * SettingViewModel.accountOptionList. onCreateView must get the view model before it inflates the
 * layout and calls bindList, which observes that list. The three confirmation dialogs each attach
 * an AccountSettingActionLambda, built from this fragment and a different integer, to the negative
 * button. showUpgradeToVerifySmsDialog builds its own dialog listing benefits and offering a
 * paywall.
 */
package com.drasaren.tomodoko.ui.setting.account

import android.app.AlertDialog
import app.settings.account.AccountSettingActionLambda
import app.settings.account.AccountSettingItemClickHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.DialogSmsVerifiedBinding
import com.drasaren.tomodoko.databinding.FragmentSettingPageListBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.setting.SettingViewModel
import com.drasaren.tomodoko.ui.ListedInfoAdapter
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.separateStrings
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SettingAccountPageFragment : BaseBottomSheetDialog() {
    companion object {
        /**
         * Closes the given dialog; the view argument is not read.
         */
        @JvmStatic fun dismissSmsDialog(dialog: AlertDialog, view: View) = dialog.dismiss()
    }
    /**
     * Assigned in onCreateView before bindList reads it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SettingViewModel

    private fun bindList(binding: FragmentSettingPageListBinding) {
        // Phone auth rows open a dialog first. All other rows open their page or act at once.
        val accountOptionListAdapter = AccountOptionAdapter(AccountSettingItemClickHandler(this))
        val binding1 = binding.recyclerView
        binding1.adapter = accountOptionListAdapter
        // With animations off, the remove-and-insert updates that the comparator produces for
        // phone, action and debug rows appear at once.
        binding1.itemAnimator = null
        // Bound to the view lifecycle, so the observer stops once the view is destroyed and never
        // submits to a dead adapter.
        viewModel.accountOptionList.observe(viewLifecycleOwner) {
            accountOptionListAdapter.submitList(it)
        }
    }

    fun showPhoneAuthDialog() {
        val title = getString(R.string.toast_sms_authentication_email_confirm)
        val message = getString(R.string.account_auth_sms_dialog_message)
        with(DialogUtils) {
            // The title string is passed as message and the explanation as body; only the negative
            // button receives an action object.
            showDialogWithOptions(message = title,
                body = message,
                negativeBtnEvent = AccountSettingActionLambda(this@SettingAccountPageFragment, 1),
                positiveBtnText = getString(R.string.account_verify_sms),
                negativeBtnText = getString(R.string.dialog_later_btn))
        }
    }

    fun showSignOutCheckDialog() {
        with(DialogUtils) {
            showDialogWithOptions(message = getString(R.string.dialog_sign_out_title),
                negativeBtnEvent = AccountSettingActionLambda(this@SettingAccountPageFragment, 2))
        }
    }

    fun showUnlinkPhoneDialog() {
        with(DialogUtils) {
            showDialogWithOptions(message = getString(R.string.account_unlink_phone_title),
                negativeBtnEvent = AccountSettingActionLambda(this@SettingAccountPageFragment, 3))
        }
    }

    fun showUpgradeToVerifySmsDialog() {
        // requireContext and getString throw IllegalStateException on a detached fragment, so the
        // dialog is skipped unless the fragment is attached.
        if (!isAdded || activity == null) {
            return
        }

        // No parent is given because setView places this view inside the dialog.
        val dialogBinding = DialogSmsVerifiedBinding.inflate(
            this.layoutInflater, null, false
        )
        // Not cancelable, so back presses and outside taps leave it open; only btnClose or btnOk
        // dismiss it.
        val dialogBuilder = AlertDialog.Builder(requireContext()).setView(dialogBinding.root)
            .setCancelable(false)
        val dialogPopup = with(DialogUtils) { dialogBuilder.create().popup() }

        context?.logToAnalytics("show_sms_dialog_from_setting")

        val benefitTextList = getString(R.string.account_auth_membership_upgrade_benefit_sms_list)
        // The benefit resource goes through separateStrings with a newline and a bullet character,
        // and the resulting items fill the dialog's list.
        val benefitList = benefitTextList.separateStrings("\n", "・")
        val benefitListAdapter = ListedInfoAdapter()
        benefitListAdapter.submitList(benefitList)
        dialogBinding.titleTextView.text = getString(R.string.account_auth_membership_upgrade_title)
        val binding1 = dialogBinding.recyclerView
        binding1.adapter = benefitListAdapter
        binding1.itemAnimator = null
        dialogBinding.btnClose.setOnClickListener {
            dialogPopup.dismiss()
        }
        dialogBinding.btnOk.also {
            it.text = getString(R.string.account_auth_membership_upgrade)
            // The paywall is requested first, then the dialog is dismissed.
            it.setOnClickListener {
                presentPaywall(
                    event = "setting_account_sms",
                    tag = "SmsDialogWithUpgradeOption",
                    defaultPaywallType = "commonPaywall"
                )
                dialogPopup.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to the parent fragment, so this page shares one SettingViewModel instance with
        // it; requireParentFragment throws if this sheet is not nested in a fragment.
        viewModel = ViewModelProvider(requireParentFragment())[SettingViewModel::class.java]
        // Null when the host activity is not a MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        val binding = FragmentSettingPageListBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
            titleTextView.text = getString(R.string.account_bar_title)
            bindList(this)
            btnClose.apply {
                setImageResource(R.drawable.ic_close)
                setOnSingleClickListener { dismiss() }
            }
        }
        // The binding is kept in mBinding, and its root becomes the fragment's view.
        mBinding = binding
        return mBinding?.root
    }
}
