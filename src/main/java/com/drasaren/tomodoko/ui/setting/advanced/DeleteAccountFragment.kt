/*
 * Shows a full-screen overlay that asks the user to confirm account deletion, with cancel and
 * delete buttons. Each button's listener gets this fragment and an index. The companion functions
 * take the fragment as a parameter: cancelClick dismisses the overlay, and deleteClick asks
 * MainActivity to delete the account.
 */
package com.drasaren.tomodoko.ui.setting.advanced

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.databinding.FragmentDeleteAccountBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment

class DeleteAccountFragment : BaseOverlayFragment() {

    /**
     * This is valid only after onCreateView has set mBinding; before that, the !! throws.
     */
    private val binding: FragmentDeleteAccountBinding
        get() = mBinding!! as FragmentDeleteAccountBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        mBinding = FragmentDeleteAccountBinding.inflate(
            inflater,
            container,
            false
        )

        setTopPadding(binding.root)

        with(binding) {
            btnCancel.setOnClickListener(DeleteAccountClickListener(this@DeleteAccountFragment, 0))
            btnDelete.setOnClickListener(DeleteAccountClickListener(this@DeleteAccountFragment, 1))
        }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun cancelClick(fragment: DeleteAccountFragment, v: View?) {
            fragment.dismiss()
        }

        @JvmStatic
        fun deleteClick(fragment: DeleteAccountFragment, v: View?) {
            // requireActivity throws when the fragment is detached, and the cast fails under any
            // other activity.
            try {
                (fragment.requireActivity() as MainActivity).deleteAccount()
            } catch (_: Exception) {
            }
        }
    }
}
