/*
 * Builds the interest-editing page: a flex-wrapped grid of tags to pick from, a list of tags
 * already picked, a search box and a main button. onCreateView inflates the binding and runs
 * bindState. bindState labels and wires the button and search box, launches a collector given the
 * binding, and calls bindList. It then asks the view model for the tag list. bindList creates both
 * adapters, each driven by an InterestSelectingLambda built with a different number. It also
 * observes the repository's datingProfile and launches the collectors that feed each adapter. The
 * observer and all collectors are tied to viewLifecycleOwner, so they stop when the view is
 * destroyed.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentInterestSelectingBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.BaseProfileEditingPageFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.birthday.BirthdayClickActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class InterestSelectingFragment : BaseProfileEditingPageFragment() {

    private fun FragmentInterestSelectingBinding.bindList() {
        val interestTagSelectAdapter = InterestToSelectAdapter(InterestSelectingLambda(this@InterestSelectingFragment, 2))
        val selectedInterestTagAdapter = InterestSelectedAdapter(InterestSelectingLambda(this@InterestSelectingFragment, 1))

        interestTagsRecyclerView.apply {
            adapter = interestTagSelectAdapter
            // Tag chips flow left to right and wrap onto new rows, with rows and items packed
            // toward the start.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
                alignItems = AlignItems.FLEX_START
            }
            itemAnimator = null
        }

        selectedInterestRecyclerView.apply {
            // register adapter observer to scroll to last position
            selectedInterestTagAdapter.registerAdapterDataObserver(object :
                    RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    // This scrolls to the last index rather than positionStart, so the newest
                    // entry stays in view. For example, after a third tag arrives, count is 3 and
                    // position 2 is shown. Because the diff treats changed models as inserts, an
                    // edited entry also triggers this scroll. The guard skips scrolling when the
                    // list is empty.
                    val count = selectedInterestTagAdapter.itemCount
                    if (count > 0) {
                        layoutManager?.scrollToPosition(count - 1)
                    }
                }
            })
            // The observer is registered before the adapter is attached, so the first inserted
            // batch is already caught.
            adapter = selectedInterestTagAdapter
            itemAnimator = null
        }

        // Observing with viewLifecycleOwner removes this observer when the view is destroyed. The
        // next onCreateView registers a fresh one.
        UserRepository.getInstance(root.context).datingProfile.observe(viewLifecycleOwner, FunctionObserver(25, InterestSelectingLambda(this@InterestSelectingFragment, 0)))

        viewLifecycleOwner.lifecycleScope.launch { InterestTagListCollector(this@InterestSelectingFragment, interestTagSelectAdapter).collect() }
        viewLifecycleOwner.lifecycleScope.launch { SelectedInterestTagsCollector(this@InterestSelectingFragment, selectedInterestTagAdapter).collect() }
    }

    @SuppressLint("SetTextI18n")
    private fun FragmentInterestSelectingBinding.bindState() {
        // In opt-in editing the button reads as save; otherwise it shows the interest step title.
        btnMain.text = if (this@InterestSelectingFragment.isOptInEditing) {
            getString(R.string.save)
        } else {
            getString(R.string.profile_intro_page_interest_step_title)
        }
        btnMain.setOnSingleClickListener(BirthdayClickActionLambda(this@InterestSelectingFragment, 7))

        searchView.onQueryTextChange = InterestSelectingLambda(this@InterestSelectingFragment, 3)

        viewLifecycleOwner.lifecycleScope.launch { InterestCountCollector(this@InterestSelectingFragment, this@bindState).collect() }

        bindList()

        // The request is made last, after both adapters are attached and every collector has been
        // launched.
        viewModel.getInterestTagList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base implementation's returned view is discarded, and this page's own binding root
        // is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentInterestSelectingBinding.inflate(inflater, container, false).apply {
            bindState()
        }

        return binding.root
    }
}
