/*
 * Fills the profile header row from a ProfileInfoUiModel.Basic with the name, picture, membership
 * badge, SMS-verified badge, age and sex icon. Both badges and the age text have their visibility
 * set on every bind, so a recycled row does not keep them from the previous profile.
 */
package com.drasaren.tomodoko.ui.dating.profile.info.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.databinding.AdapterItemProfileBasicInfoBinding
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.dating.profile.ProfileInfoUiModel
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx

class BasicInfoViewHolder(private val binding: AdapterItemProfileBasicInfoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(uiModel: ProfileInfoUiModel.Basic) {

        binding.apply {
            val context = nameTextView.context

            // Set the name
            nameTextView.text = uiModel.name

            // Set the max width for long names
            val widthPixels = nameTextView.resources.displayMetrics.widthPixels
            // Caps the name at the screen width minus 184dp converted to pixels. For example, if
            // 184dp converts to 552px on a 1080px-wide screen, the name gets at most 528px.
            nameTextView.maxWidth =
                widthPixels - context.convertDpToPx(184.0f)

            // Set profile picture
            profilePicture.setContent(uiModel.name, uiModel.picUrl)

            // Set user's plan badge
            badgeMembership.visibility = View.VISIBLE
            // The badge is made visible first so that a row hidden by an earlier bind can show it
            // again. A null displayMembership, or any id other than premium or plus, hides it.
            when (uiModel.displayMembership?.id) {
                MembershipType.PREMIUM.type -> {
                    badgeMembership.setImageResource(R.drawable.img_premium_small)
                }
                MembershipType.PLUS.type -> {
                    badgeMembership.setImageResource(R.drawable.img_plus_small)
                }
                else -> {
                    badgeMembership.visibility = View.GONE
                }
            }

            // Set user's SMS verified badge
            badgeSmsVerified.visibility = if (uiModel.isPhoneVerified && ToMoConfig.IS_SMS_VERIFIER_ENABLED) View.VISIBLE else View.GONE

            // Set the age
            val age = Utils.getAges(uiModel.birthday)
            // A null age from Utils.getAges hides the text instead of leaving the previous
            // profile's age showing.
            age?.let { data ->
                ageTextView.apply {
                    text = data.toString()
                    visibility = View.VISIBLE
                }
            } ?: run {
                ageTextView.visibility = View.GONE
            }

            // Set the sex; unknown values leave the icon untouched
            val sexRes = when (uiModel.sex) {
                9 -> R.drawable.ic_sex_not_applicable_14
                3 -> R.drawable.ic_sex_non_binary_14
                2 -> R.drawable.ic_sex_female_14
                1 -> R.drawable.ic_sex_male_14
                // Code 0 yields resource id 0, and setImageResource(0) clears the icon. This is
                // unlike null, which skips the call entirely.
                0 -> 0
                else -> null
            }
            sexRes?.let { sexIconImageView.setImageResource(it) }
        }
    }
}
