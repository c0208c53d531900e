/*
 * Builds the sex page on the same single-selection layout. onCreateView sets the title and calls
 * bindState, which configures the main button, launches launchSexOptionsEnabled, observes the
 * dating profile through ProfileSexSelectionListener and then calls bindOptions. bindOptions
 * attaches an option adapter whose click lambda forwards the clicked item to DatingModifyCallback,
 * and launches collectSexOptions to feed that adapter. The launches and the observer are tied to
 * viewLifecycleOwner, so they stop when the view does.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.sex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.dating.sex.ProfileSexSelectionListener
import app.dating.sex.collectSexOptions
import app.dating.sex.launchSexOptionsEnabled
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingModifyCallback
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

/** 性別 */
class SexSelectingFragment : BaseProfileEditingPageFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The base call's return value is ignored; this page always returns its own binding root,
        // which is why the return type is a non-null View.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        val binding = FragmentProfileEditingSingleSelectionBinding.inflate(
            inflater, container, false
        )
        binding.titleTextView.text = getString(R.string.dating_profile_editing_sex_pre)
        bindState(binding)
        return binding.root
    }

    private fun bindState(binding: FragmentProfileEditingSingleSelectionBinding) {
        binding.btnMain.run {
            // The label follows the base isOptInEditing flag: confirm when it is true, next step
            // otherwise.
            text = if (isOptInEditing) getString(R.string.global_action_confirm)
            else getString(R.string.global_action_next_step)
            setOnSingleClickListener(BirthdayClickActionLambda(this@SexSelectingFragment, 13))
        }
        /** [launchSexOptionsEnabled] */
        viewLifecycleOwner.lifecycleScope.launch { launchSexOptionsEnabled(binding) }
        /** [ProfileSexSelectionListener] */
        UserRepository.getInstance(binding.root.context).datingProfile.observe(
            viewLifecycleOwner,
            FunctionObserver(29, ProfileSexSelectionListener(this))
        )
        bindOptions(binding)
    }

    private fun bindOptions(binding: FragmentProfileEditingSingleSelectionBinding) {
        binding.run {
            // A new DatingModifyCallback is built on every click and invoked immediately with the
            // clicked item.
            val adapter = DatingProfileEditingOptionAdapter { DatingModifyCallback(this@SexSelectingFragment, 3)(it) }
            /** [collectSexOptions] */
            viewLifecycleOwner.lifecycleScope.launch { collectSexOptions(adapter) }
            /** 選項 */
            recyclerView.adapter = adapter
            // With a null item animator, option changes redraw without animation.
            recyclerView.itemAnimator = null
        }
    }
}
