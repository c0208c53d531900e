/*
 * Bottom sheet of actions on another user's profile: cancel, block, and a confirm-then-unfriend
 * dialog opened through showDeleteCheckDialog. The target profile is read from the "shortProfile"
 * argument, and taps hand its id to DatingUserInteractViewModel. The sheet observes the view
 * model's loading flag and its block and delete result events to show progress and to close
 * itself. A successful block also posts a fragment result so the sheet that opened this one can
 * close too. While the view exists, FriendStateCollector runs with this binding and fragment.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetDatingUserInteractBinding
import com.drasaren.tomodoko.databinding.DialogUnfriendBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class DatingUserInteractBottomSheet : BaseNoncollapsibleBottomSheet() {
    companion object {
        /**
         * Dismisses the given dialog and does nothing with the view.
         */
        @JvmStatic fun onDeleteCancelled(dialog: AlertDialog, view: View) = dialog.dismiss()
    }

    val viewModel by viewModels<DatingUserInteractViewModel>(factoryProducer = ViewModelFactoryProvider(this))
    /**
     * Unwraps the base class's mBinding, so it throws if read before onCreateView stores it or
     * after the base clears it.
     */
    private val binding get() = mBinding!! as BottomSheetDatingUserInteractBinding
    /**
     * Parsed from the arguments on every read. It is null when there are no arguments or no
     * "shortProfile" entry.
     */
    val targetProfile: ShortProfile?
        get() = arguments?.let { BundleCompat.getParcelable(it, "shortProfile", ShortProfile::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BottomSheetDatingUserInteractBinding.inflate(inflater, container, false).apply {
            btnCancel.setOnSingleClickListener { dismiss() }
            // With no target profile the tap returns early and no block request is sent.
            btnBlock.setOnSingleClickListener { viewModel.blockUser(targetProfile?.id ?: return@setOnSingleClickListener) }
        }
        // Started on the view's lifecycleScope, so it ends when this
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { FriendStateCollector(binding, this@DatingUserInteractBottomSheet).collectFriendState() }

        viewModel.isShowLoading.observe(viewLifecycleOwner) { showLoading(it) }
        // Only a true result acts. A false result leaves the sheet open with no message.
        viewModel.blockResultEvent.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                // The profile sheet that opened this one closes on this flag.
                setFragmentResult("childBottomSheetDismiss", bundleOf(KEY_ON_USER_BLOCKED to true))
                dismiss()
            }
        }
        viewModel.deleteResultEvent.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                dismiss()
            }
        }

        // The binding getter used on the next line unwraps mBinding, so this assignment has to
        // come first.
        mBinding = binding
        return this.binding.root
    }

    internal fun showDeleteCheckDialog(profile: ShortProfile) {
        // A detached fragment gets no dialog, since requireContext and layoutInflater need a host.
        if (isAdded && activity != null) {
            val view = DialogUnfriendBinding.inflate(layoutInflater, null, false)
            val dialog = AlertDialog.Builder(requireContext()).setView(view.root).setCancelable(false).create()
            // Both buttons close the dialog that popup returns, not the raw builder result.
            val popupDialog = with(DialogUtils) { (dialog).popup() }
            view.apply {
                titleTextView.text = getString(R.string.text_delete_user_check).format(profile.name)
                btnPositive.setOnClickListener {
                    // The delete runs asynchronously. A true deleteResultEvent then dismisses this
                    // sheet through the observer in onCreateView.
                    viewModel.deleteFriend(profile.id)
                    popupDialog.dismiss()
                }
                btnNegative.setOnClickListener {
                    popupDialog.dismiss()
                }
            }
        }
    }
}
