/*
 * Runs the notification permission step of onboarding: it asks for POST_NOTIFICATIONS, and after a
 * denial or a rationale it sends the user to the app's system settings screen instead. Both result
 * launchers are registered in onCreate, and their callbacks either advance with toNextPage or show
 * a reprompt dialog. The dialog's positive button loops back into askForNotificationPermission,
 * and its negative button ends the step without the permission. The permissionDenied field is
 * shared between the permission callback and askForNotificationPermission, and it decides which
 * request path the next attempt takes. The view also shows a tappable, underlined, pink
 * explanation link that opens an info dialog.
 */
package com.drasaren.tomodoko.ui.permissions

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentNotificationPermissionBinding
import com.drasaren.tomodoko.ui.onboarding.BaseOnBoardingPageFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.logEvent

class NotificationPermissionFragment : BaseOnBoardingPageFragment() {

    /**
     * Registered in onCreate, because the Activity Result API needs launchers registered before
     * the fragment is started; launching before that registration would fail on the uninitialized
     * lateinit.
     */
    private lateinit var permissionRequest: ActivityResultLauncher<String>
    private lateinit var notificationSettingRequest: ActivityResultLauncher<Intent>
    /**
     * Set to true only by a denied runtime request and never reset, so every later attempt from
     * this instance goes to the settings screen.
     */
    private var permissionDenied = false

    companion object {
        const val TAG = "NotificationPermissionFragment"
    }

    fun askForNotificationPermission() {
        // Once the rationale should be shown, or a request has already been denied, send the user
        // to the app's system settings instead
        if (permissionDenied || shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            // The settings screen reports no permission outcome, so notificationSettingRequest's
            // callback checks the real state again when the user returns.
            notificationSettingRequest.launch(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", "com.drasaren.tomodoko", null)))
        } else {
            permissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Reached after any failed attempt. If a runtime denial set permissionDenied, "go to settings"
     * takes the settings path; "set later" advances without the permission.
     */
    private fun showRepromptDialog() {
        val title = getString(R.string.why_ask_for_permission)

        val positiveAction = getString(R.string.go_to_settings)
        val negativeAction = getString(R.string.set_later)

        DialogUtils.showDialogWithOptions(
            requireContext(),
            title,
            getString(R.string.noti_permission_explain),
            positiveBtnEvent = {
                askForNotificationPermission()
            },
            positiveBtnText = positiveAction,
            negativeBtnEvent = {
                completeOnBoarding()
            },
            negativeBtnText = negativeAction
        )
    }

    /**
     * Advances exactly as a grant does, so declining does not block onboarding.
     */
    fun completeOnBoarding() {
        toNextPage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                toNextPage()
            } else {
                permissionDenied = true
                showRepromptDialog()
            }
        }

        // The result code is ignored; only Utils.isNotificationPermissionGranted decides whether
        // to advance or prompt again, so pressing back from settings with the permission still off
        // reopens the dialog.
        notificationSettingRequest = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (Utils.isNotificationPermissionGranted(requireContext())) {
                toNextPage()
            } else {
                showRepromptDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The returned view is discarded; the inflated binding supplies the root.
        super.onCreateView(inflater, container, savedInstanceState)

        val binding = FragmentNotificationPermissionBinding.inflate(inflater, container, false)

        // The analytics event is logged only while the home map has never been entered.
        if (!SharedPrefUtils.haveEnteredHomeMap(binding.root.context)) {
            binding.root.context.logEvent("bff_onboarding_push_permission")
        }

        binding.btnRequestNotificationPermission.setOnClickListener {
            askForNotificationPermission()
        }

        setRequestInfo(binding)

        return binding.root
    }

    /**
     * The span covers the whole string (0 to text.length), so any tap on the text opens the
     * explanation dialog.
     */
    private fun setRequestInfo(binding: FragmentNotificationPermissionBinding) {
        val spannableStringBuilder = SpannableStringBuilder()
        val text = getString(R.string.why_ask_for_permission)

        spannableStringBuilder.append(text)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                val title = getString(R.string.why_ask_for_permission)
                val message = getString(R.string.noti_permission_explain)
                with(DialogUtils) {
                    this@NotificationPermissionFragment.showDialog(title, message)
                }
            }
        }, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(UnderlineSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.pink)),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.askForNotificationExplain.apply {
            setText(spannableStringBuilder)
            // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
