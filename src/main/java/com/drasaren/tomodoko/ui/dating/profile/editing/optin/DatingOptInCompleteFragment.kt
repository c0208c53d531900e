package com.drasaren.tomodoko.ui.dating.profile.editing.optin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drasaren.tomodoko.databinding.FragmentDatingOptInCompleteBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/** Last page of the opt-in sequence: completing it starts the dating map. */
class DatingOptInCompleteFragment : BaseProfileEditingPageFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentDatingOptInCompleteBinding.inflate(inflater, container, false)
        binding.btnStartDatingMap.setOnSingleClickListener(BirthdayClickActionLambda(this, 10))
        return binding.root
    }
}
