package com.drasaren.tomodoko.ui.contacts

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.FragmentContactorPermissionBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.utility.hasContactsPermission
import kotlinx.coroutines.launch

/**
 * Asks for the contacts permission; once it is granted the flow moves on. A refusal that the
 * system no longer asks about opens the app's settings page.
 */
class ContactPermissionFragment : BaseFragment() {

    private val binding get() = mbinding!! as FragmentContactorPermissionBinding

    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { ContactPermissionResultCallback(this, 0).onActivityResult(it) }
    private val settingRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ContactPermissionResultCallback(this, 1).onActivityResult(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mbinding = FragmentContactorPermissionBinding.inflate(inflater, container, false)
        binding.btnRequirePermission.setOnClickListener {
            if (requireContext().hasContactsPermission()) sendResult()
            else permissionRequest.launch(arrayOf(Manifest.permission.READ_CONTACTS))
        }
        return binding.root
    }

    private fun sendResult() {
        lifecycleScope.launch { ContactPermissionResultSender(this@ContactPermissionFragment).send() }
    }

    companion object {
        @JvmStatic
        fun onPermissionResult(fragment: ContactPermissionFragment, result: Map<String, Boolean>) {
            when {
                result.values.all { it } -> fragment.sendResult()
                !fragment.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) ->
                    fragment.settingRequest.launch(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", fragment.requireContext().packageName, null))
                    )
            }
        }

        @JvmStatic
        fun onSettingResult(fragment: ContactPermissionFragment, result: ActivityResult) {
            if (fragment.requireContext().hasContactsPermission()) fragment.sendResult()
        }
    }
}
