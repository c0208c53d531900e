/*
 * Turns an ordered list of editing phases into ViewPager2 pages, creating one page fragment for
 * each index. Each fragment gets an argument bundle whose opt-in flag says whether the flow
 * includes the OPT_IN phase. BaseProfileEditingPageFragment reads that flag back through
 * isOptInEditing. The page count follows the list size, so the caller's list sets both the order
 * and the length of the flow.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype.BloodTypeSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.company.CompanyEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.company.JobTitleEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.education.EducationLevelSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.education.SchoolEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.interest.InterestSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.mbti.MBTISelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.optin.DatingOptInCompleteFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.optin.DatingOptInFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.photopicker.PersonalPhotoPickerFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget.RelationshipTargetSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.SexSelectingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.updatenormalphoto.DatingModifyNormalPhotoFragment

/**
 * The index of each phase in phases is the position ViewPager2 passes to createFragment.
 */
class DatingProfileEditingCollectionAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, private val phases: List<DatingProfileEditingPhase>) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun createFragment(position: Int): Fragment {
        // The flag depends on the whole list, not on the current position. With phases [OPT_IN,
        // SEX, BIRTHDAY], the SEX page at position 1 still gets true, while a list without OPT_IN
        // gives false on every page.
        val isOptInEditing = phases.contains(DatingProfileEditingPhase.OPT_IN)
        // This when is used as a value with no else branch, so every phase case must be listed. A
        // position outside 0 until phases.size throws from the list lookup.
        val fragment = when (phases[position]) {
            DatingProfileEditingPhase.OPT_IN -> DatingOptInFragment()
            DatingProfileEditingPhase.SEX -> SexSelectingFragment()
            DatingProfileEditingPhase.BIRTHDAY -> BirthdayEditingFragment()
            DatingProfileEditingPhase.RELATIONSHIP_TARGET -> RelationshipTargetSelectingFragment()
            DatingProfileEditingPhase.INTEREST_TAGS -> InterestSelectingFragment()
            DatingProfileEditingPhase.MBTI -> MBTISelectingFragment()
            DatingProfileEditingPhase.BLOOD_TYPE -> BloodTypeSelectingFragment()
            DatingProfileEditingPhase.SCHOOL -> SchoolEditingFragment()
            DatingProfileEditingPhase.EDUCATION_LEVEL -> EducationLevelSelectingFragment()
            DatingProfileEditingPhase.COMPANY -> CompanyEditingFragment()
            DatingProfileEditingPhase.JOB_TITLE -> JobTitleEditingFragment()
            DatingProfileEditingPhase.PHOTO_PICK -> PersonalPhotoPickerFragment()
            DatingProfileEditingPhase.UPDATE_NORMAL_PHOTO -> DatingModifyNormalPhotoFragment()
            DatingProfileEditingPhase.OPT_IN_COMPLETED -> DatingOptInCompleteFragment()
        }
        // The arguments are set before the fragment is returned, so they are in place before it is
        // attached and are kept when the FragmentManager recreates it.
        val bundle = Bundle()
        bundle.putBoolean(KEY_IS_OPT_IN_EDITING, isOptInEditing)
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int = phases.size
}
