package com.drasaren.tomodoko.ui.dating.profile.editing.optin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.FragmentDatingOptInBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/** First page of the opt-in sequence: the dating notes, then on to the profile pages. */
class DatingOptInFragment : BaseProfileEditingPageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentDatingOptInBinding.inflate(inflater, container, false)
        binding.btnStartSettingProfile.setOnSingleClickListener(BirthdayClickActionLambda(this, 11))
        return binding.root
    }
}
