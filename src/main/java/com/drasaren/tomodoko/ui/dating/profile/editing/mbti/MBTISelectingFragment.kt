/*
 * Builds the MBTI editing page on the shared single-selection layout and wires it to the user's
 * dating profile. onCreateView inflates the binding and sets the title, then bindState sets up the
 * main button and starts a coroutine that drives its state. It also registers a profile observer,
 * and bindOptions then attaches the option list. Every collector and observer is bound to
 * viewLifecycleOwner, so none of them outlive the view.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.mbti

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import app.dating.mbti.ButtonStateCollector
import app.dating.mbti.MbtiOptionsCollector
import app.dating.mbti.MbtiSelectionHandler
import app.dating.mbti.ProfileMbtiSelector
import kotlinx.coroutines.launch

class MBTISelectingFragment : BaseProfileEditingPageFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's returned view is discarded; only its setup side effects are kept, and
        // this page returns its own root.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentProfileEditingSingleSelectionBinding.inflate(inflater, container, false)
        binding.titleTextView.text = getString(R.string.mbti_selecting_title)
        return binding.bindState()
    }

    private fun FragmentProfileEditingSingleSelectionBinding.bindState(): View {
        val actionBtn: TextView = btnMain
        // The same button reads "confirm" while isOptInEditing is true, and "save" otherwise.
        actionBtn.text =
            if (isOptInEditing) getString(R.string.confirm) else getString(R.string.save)

        actionBtn.setOnSingleClickListener(BirthdayClickActionLambda(this@MBTISelectingFragment, 8))

        // The button starts in whatever state the layout gives it, then follows every emission of
        // isOptionSelected.
        // Enable the main button once an option has been selected
        viewLifecycleOwner.lifecycleScope.launch { ButtonStateCollector(this@bindState, this@MBTISelectingFragment).collect() }
        // The repository is looked up from the view's context each time the view is created.
        val repo = UserRepository.getInstance(root.context)
        // Tied to the view lifecycle, so the observer is dropped with the view. A null profile
        // leaves the selection as it is.
        repo.datingProfile.observe(viewLifecycleOwner, ProfileMbtiSelector(this@MBTISelectingFragment))

        // Options are bound after the profile observer is registered, but both are still attached
        // before the view is returned.
        bindOptions()
        return root
    }

    private fun FragmentProfileEditingSingleSelectionBinding.bindOptions() {
        // The adapter gets a handler bound to this fragment, so a tapped option is routed back
        // through the fragment rather than handled inside the adapter.
        val adapter = DatingProfileEditingOptionAdapter(MbtiSelectionHandler(this@MBTISelectingFragment))
        // Collect the options list
        viewLifecycleOwner.lifecycleScope.launch { MbtiOptionsCollector(this@MBTISelectingFragment, adapter).collect() }
        recyclerView.adapter = adapter
        // With no item animator, selection changes redraw rows in place without RecyclerView's
        // default change animation.
        recyclerView.itemAnimator = null
    }
}
