/*
 * Builds the relationship-target page on the shared single-selection layout. onCreateView inflates
 * the layout, sets the title and hands the binding to bindState, which sets up the main button,
 * launches ButtonStateCollector, observes the dating profile with
 * InitialRelationshipTargetSelector and then calls bindOptions. bindOptions creates the option
 * adapter with RelationshipTargetClickHandler and launches RelationshipTargetOptionsCollector
 * against that same adapter. Every coroutine and observer is tied to viewLifecycleOwner, so each
 * one ends when the view is destroyed and is set up again for the next view.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.dating.relationshiptarget.ButtonStateCollector
import app.dating.relationshiptarget.InitialRelationshipTargetSelector
import app.dating.relationshiptarget.RelationshipTargetClickHandler
import app.dating.relationshiptarget.RelationshipTargetOptionsCollector
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

/** 關係選擇 */
class RelationshipTargetSelectingFragment : BaseProfileEditingPageFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The base class's returned view is discarded; this page always returns its own inflated
        // root.
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        val binding = FragmentProfileEditingSingleSelectionBinding.inflate(
            inflater, container, false
        )
        binding.titleTextView.text = getString(R.string.dating_profile_editing_label_relationship_preference)
        bindState(binding)
        return binding.root
    }

    private fun bindState(binding: FragmentProfileEditingSingleSelectionBinding) {
        binding.btnMain.run {
            // isOptInEditing comes from the base fragment: when it is true the button reads
            // confirm, otherwise it reads next step.
            text = if (isOptInEditing) getString(R.string.global_action_confirm)
            else getString(R.string.global_action_next_step)
            setOnSingleClickListener(BirthdayClickActionLambda(this@RelationshipTargetSelectingFragment, 12))
        }
        /** [ButtonStateCollector] */
        viewLifecycleOwner.lifecycleScope.launch(
            block = ButtonStateCollector(binding, this@RelationshipTargetSelectingFragment)::invoke
        )
        /** [InitialRelationshipTargetSelector] */
        UserRepository.getInstance(binding.root.context).datingProfile.observe(
            viewLifecycleOwner,
            FunctionObserver(28, InitialRelationshipTargetSelector(this))
        )
        bindOptions(binding)
    }

    private fun bindOptions(binding: FragmentProfileEditingSingleSelectionBinding) {
        binding.run {
            val modifyCallback = RelationshipTargetClickHandler(this@RelationshipTargetSelectingFragment)
            // The adapter is created before the collector is launched, so the collector receives
            // the same instance that is attached to the list below.
            val adapter = DatingProfileEditingOptionAdapter(modifyCallback)
            /** [RelationshipTargetOptionsCollector] */
            viewLifecycleOwner.lifecycleScope.launch(
                block = RelationshipTargetOptionsCollector(this@RelationshipTargetSelectingFragment, adapter)::invoke
            )
            /** 選項 */
            recyclerView.adapter = adapter
            // Removing the item animator makes option updates redraw at once instead of animating.
            recyclerView.itemAnimator = null
        }
    }
}
