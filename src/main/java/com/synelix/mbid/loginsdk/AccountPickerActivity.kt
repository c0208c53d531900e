/*
 * Shows one stored account for the user to continue with or skip, and hands the choice back to the
 * caller as an activity result. onCreate inflates the layout and asks AccountMangerHelper to check
 * for an account through accountMangerCallback. It then applies the logo, background and theme
 * passed in the launching intent's extras, and finally wires the two buttons. The callback stores
 * the found AccountUserData in userData, which both button listeners later put in the result; when
 * no data comes back, the activity finishes with the empty action instead. Every result uses
 * RESULT_OK, so callers tell the outcomes apart only by the action extra.
 */
package com.synelix.mbid.loginsdk

import android.accounts.Account
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.synelix.mbid.loginsdk.data.model.AccountUserData
import com.synelix.mbid.loginsdk.databinding.ActivityAccountPickerBinding
import com.synelix.mbid.loginsdk.util.AccountMangerHelper
import com.synelix.mbid.loginsdk.util.MBIDConstants

internal class AccountPickerActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAccountPickerBinding
    /**
     * Null until the account check calls back. The listeners put whatever it holds at click time
     * into the result, so a click before the callback would send null.
     */
    private var userData: AccountUserData? = null
    private val onContinueClickListener = View.OnClickListener {
        binding.progress.visibility = View.VISIBLE
        val data = Intent()
        data.putExtra(MBIDConstants.KEY_EXTRA_MBID, userData)
        data.putExtra(MBIDConstants.KEY_EXTRA_ACTION, MBIDConstants.RESULT_ACTION_CONTINUE)
        setResult(
            RESULT_OK,
            data
        )
        finish()
    }
    /**
     * Mirrors the continue listener but with the canceled action. The result code is still
     * RESULT_OK, so the caller must read the action extra to learn that the user skipped.
     */
    private val onSkipClickListener = View.OnClickListener {
        binding.progress.visibility = View.VISIBLE
        val data = Intent()
        data.putExtra(MBIDConstants.KEY_EXTRA_MBID, userData)
        data.putExtra(MBIDConstants.KEY_EXTRA_ACTION, MBIDConstants.RESULT_ACTION_CANCELED)
        setResult(
            RESULT_OK,
            data
        )
        finish()
    }

    private val accountMangerCallback = object : AccountMangerHelper.AccountMangerCallback {
        override fun checkResult(account: Account?, userData: AccountUserData?) {
            // No stored account: finish with the empty action and no user data extra.
            if (userData == null) {
                val data = Intent()
                data.putExtra(MBIDConstants.KEY_EXTRA_ACTION, MBIDConstants.RESULT_ACTION_EMPTY)
                setResult(
                    RESULT_OK,
                    data
                )
                finish()
            }
            // finish() does not return, so execution continues here. With null data the field is
            // set to null and the run block below is skipped.
            this@AccountPickerActivity.userData = userData
            userData?.run {
                binding.mbAccountEmail.setText(userData.email)
                // The username header text is filled in but the view is hidden, so only the email
                // is shown.
                binding.mbAccountUserName.visibility = View.GONE
                binding.mbAccountUserName.text = getString(R.string.cross_app_username_header, userData.username)
            }
        }
    }

    /**
     * Chosen by the serializable theme-style extra in onCreate. REMOTE, like a missing value,
     * falls to the else branch and changes nothing.
     */
    internal enum class ResTheme {
        BLACK, BLUE, REMOTE, DEFAULT
    }

    /**
     * Static entry points, also callable from Java, that forward a click to the given activity's
     * private listeners.
     */
    companion object {
        @JvmStatic
        fun onContinueClick(activity: AccountPickerActivity, view: View) = activity.onContinueClickListener.onClick(view)

        @JvmStatic
        fun onSkipClick(activity: AccountPickerActivity, view: View) = activity.onSkipClickListener.onClick(view)
    }

    /**
     * Despite its name it returns a Drawable, resolved from the resource id through ContextCompat.
     */
    private fun getBitmap(@DrawableRes res: Int): Drawable? {
        return ContextCompat.getDrawable(this, res)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Started before the extras are read; the callback may finish the activity when no account
        // exists.
        AccountMangerHelper.checkAccount(accountMangerCallback)

        // With no extras at all, no branding or theme is applied and the layout defaults remain.
        val bundle = intent.extras
        bundle?.run {
            // getInt returns 0 for a missing key, so 0 means not provided and the bundled blue
            // logo is used.
            if (getInt(MBIDConstants.KEY_EXTRA_RES_LOGO) != 0) {
                binding.mbBrandingLogo.setImageDrawable(getBitmap(getInt(MBIDConstants.KEY_EXTRA_RES_LOGO)))
            } else {
                binding.mbBrandingLogo.setImageDrawable(
                    ContextCompat.getDrawable(
                        this@AccountPickerActivity,
                        R.drawable.image_drasaren_logo_blue
                    )
                )
            }
            // A background drawable takes priority over a background colour. A colour value of 0,
            // which is fully transparent, counts as not provided.
            if (getInt(MBIDConstants.KEY_EXTRA_RES_BACKGROUND) != 0) {
                binding.mbidBg.background =
                    getBitmap(getInt(MBIDConstants.KEY_EXTRA_RES_BACKGROUND))
            } else if (getInt(MBIDConstants.KEY_EXTRA_RES_BACKGROUND_COLOR) != 0) {
                binding.mbidBg.setBackgroundColor(getInt(MBIDConstants.KEY_EXTRA_RES_BACKGROUND_COLOR))
            }
            // Read from the intent rather than the bundle, and applied after the background step,
            // so DEFAULT replaces any background set above with white.
            when (intent.getSerializableExtra(MBIDConstants.KEY_EXTRA_RES_THEME_STYLE) as ResTheme?) {
                ResTheme.DEFAULT -> {
                    binding.mbidBg.setBackgroundColor(resources.getColor(R.color.white))
                }

                ResTheme.BLACK -> {
                    binding.mbBrandingLogo.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                    binding.mbPickerTitle.setTextColor(resources.getColor(R.color.white))
                }

                ResTheme.BLUE -> {
                    binding.mbPickerTitle.setTextColor(resources.getColor(R.color.black))
                    binding.mbAccountContainer.background = ContextCompat.getDrawable(
                        this@AccountPickerActivity,
                        R.drawable.bg_account_picker_container_white
                    )
                }
                else -> {}
            }
        }
        // Listeners are attached last, after all theming is done.
        binding.mbAccountContinue.setOnClickListener(onContinueClickListener)
        binding.mbAccountSkip.setOnClickListener(onSkipClickListener)
    }
}
