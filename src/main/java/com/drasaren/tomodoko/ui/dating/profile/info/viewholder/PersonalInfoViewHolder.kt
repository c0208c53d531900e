/*
 * Renders one icon-and-text row of personal profile details, choosing the icon and text from the
 * concrete ProfileInfoUiModel subtype passed to bind. Most subtypes show a field as it is. Sign,
 * education level and distance go through helpers that build localized text from the row's
 * context. Distance also reads the mile/km preference from SharedPrefUtils on every bind.
 */
package com.drasaren.tomodoko.ui.dating.profile.info.viewholder

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemProfilePersonalInfoBinding
import com.drasaren.tomodoko.enums.AstrologicalSign
import com.drasaren.tomodoko.ui.dating.profile.ProfileInfoUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.education.EducationLevel
import com.drasaren.tomodoko.utility.SharedPrefUtils

class PersonalInfoViewHolder(private val binding: AdapterItemProfilePersonalInfoBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Treats the distance as kilometres and converts it to miles with 0.6214 when miles are
     * preferred. For example, 10.0 becomes 6.214, which prints as "6.2" followed by the mile unit
     * string.
     */
    private fun getDisplayingDistance(context: Context, distance: Double): String {
        val isUnitMile = SharedPrefUtils.isUnitMile(context)
        val displayUnit =
            if (isUnitMile) context.getString(R.string.dating_distance_unit_mile)
            else
                context.getString(R.string.dating_distance_unit_km)
        val displayDistance =
            if (isUnitMile) distance * 0.6214
            else distance
        // Values below 1 in the display unit, including zero and negatives, go through the
        // dating_in_the_same_x string with 1 and the unit as arguments instead of a decimal. %.1f
        // uses the default locale, so the decimal separator may be a comma.
        return if (displayDistance < 1) String.format(
            context.getString(R.string.dating_in_the_same_x),
            1,
            displayUnit
        )
        else String.format("%.1f", displayDistance) + " " + displayUnit
    }

    /**
     * The when is exhaustive over the enum with no else branch, so adding a sign needs a new
     * branch here before the code compiles.
     */
    private fun getDisplayingSign(context: Context, sign: AstrologicalSign) = when (sign) {
        AstrologicalSign.ARIES -> context.getString(R.string.dating_mbti_aries)
        AstrologicalSign.TAURUS -> context.getString(R.string.dating_mbti_taurus)
        AstrologicalSign.GEMINI -> context.getString(R.string.dating_mbti_gemini)
        AstrologicalSign.CANCER -> context.getString(R.string.dating_mbti_cancer)
        AstrologicalSign.LEO -> context.getString(R.string.dating_mbti_leo)
        AstrologicalSign.VIRGO -> context.getString(R.string.dating_mbti_virgo)
        AstrologicalSign.LIBRA -> context.getString(R.string.dating_mbti_libra)
        AstrologicalSign.SCORPIO -> context.getString(R.string.dating_mbti_scorpio)
        AstrologicalSign.SAGITTARIUS -> context.getString(R.string.dating_mbti_sagittarius)
        AstrologicalSign.CAPRICORN -> context.getString(R.string.dating_mbti_capricorn)
        AstrologicalSign.AQUARIUS -> context.getString(R.string.dating_mbti_aquarius)
        AstrologicalSign.PISCES -> context.getString(R.string.dating_mbti_pisces)
    }

    /**
     * Each branch sets both the icon and the text, so a recycled row keeps nothing from the
     * previous item. JobTitle and Company share the company icon, and School and EducationLevel
     * share the education icon.
     */
    fun bind(uiModel: ProfileInfoUiModel) {
        binding.apply {
            // Only the eight subtypes below are handled. Any other, such as Basic or
            // TargetAndLikability, reaches the else and throws, so the adapter has to route those
            // to other holders.
            when (uiModel) {
                is ProfileInfoUiModel.MBTI -> {
                    iconImageView.setImageResource(R.drawable.img_mbti)
                    contentTextView.text = uiModel.data
                }

                is ProfileInfoUiModel.JobTitle -> {
                    iconImageView.setImageResource(R.drawable.ic_company)
                    contentTextView.text = uiModel.title
                }

                is ProfileInfoUiModel.Company -> {
                    iconImageView.setImageResource(R.drawable.ic_company)
                    contentTextView.text = uiModel.name
                }

                is ProfileInfoUiModel.School -> {
                    iconImageView.setImageResource(R.drawable.ic_education)
                    contentTextView.text = uiModel.name
                }

                is ProfileInfoUiModel.BloodType -> {
                    iconImageView.setImageResource(R.drawable.ic_blood_type)
                    contentTextView.text = uiModel.type
                }

                is ProfileInfoUiModel.Sign -> {
                    iconImageView.setImageResource(R.drawable.ic_sign)
                    contentTextView.text = getDisplayingSign(root.context, uiModel.sign)
                }

                is ProfileInfoUiModel.EducationLevel -> {
                    iconImageView.setImageResource(R.drawable.ic_education)
                    contentTextView.text =
                        EducationLevel.getDisplayingLevel(root.context, uiModel.level)
                }

                is ProfileInfoUiModel.Distance -> {
                    iconImageView.setImageResource(R.drawable.ic_distance)
                    contentTextView.text =
                        getDisplayingDistance(root.context, uiModel.distance)
                }

                else -> throw Throwable("UNEXPECTED_PERSONAL_INFO")
            }
        }
    }
}
