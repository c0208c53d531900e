/*
 * Shows a profile card taken from navigation arguments: bindProfile fills the handle and formatted
 * name, tints the background with the color AvatarColors gives for the name, shows the edit button
 * only for editable handles, loads the photo and shares the handle. It then sets the back and done
 * buttons to navigate up.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.content.res.ColorStateList
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.drasaren.tomodoko.ui.BaseFragment
import share.ShareCardFragmentArgs
import util.AvatarColors
import util.ProfileUtils

class ShareCardFragment : BaseFragment() {

    /**
     * navArgs reads the fragment's argument bundle lazily, on first access, so args should be read
     * only once the fragment has its arguments.
     */
    private val args: ShareCardFragmentArgs by navArgs()

    override fun bindProfile() {
        binding.apply {
            // Get profile
            val profile = args.profile

            // Update texts
            tvHandle.text = profile.handle
            tvName.text = ProfileUtils.formatName(profile.name)

            // Background tint
            ivCardBackground.imageTintList = ColorStateList.valueOf(AvatarColors.colorOf(profile.name, true))

            // Edit button only for editable handles
            btnEdit.visibility = if (profile.is_handle_editable) View.VISIBLE else View.GONE

            // Load profile photo
            ProfileUtils.loadImage(profileImage, profile.picture_url)

            // Share handle
            shareHandle(profile.handle!!)

            // Listen events
            btnBack.setOnClickListener { findNavController().navigateUp() }
            // Back and done leave the card the same way.
            btnDone.setOnClickListener { findNavController().navigateUp() }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
