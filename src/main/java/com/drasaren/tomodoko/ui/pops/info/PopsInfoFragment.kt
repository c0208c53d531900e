/*
 * Shows an overlay list of help entries, each a title and detail pair built from string resources.
 * The entries go to a PopsInfoAdapter on the RecyclerView. An optional argument chooses the row to
 * scroll to first, and the close button navigates up. The fragment also observes the user
 * repository's friends-with-status flow once, through the view lifecycle.
 */
package com.drasaren.tomodoko.ui.pops.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.databinding.FragmentPopsInfoBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.observeOnce
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Argument key whose Int value is a row index into the entry list built in onCreateView.
 */
const val KEY_TARGET_INFO_POSITION = "scrollToPosition"

class PopsInfoFragment : BaseOverlayFragment() {
    /**
     * Throws if mBinding is null, so it is only usable after onCreateView assigns mBinding.
     */
    private val binding get() = mBinding!! as FragmentPopsInfoBinding
    /**
     * Null when the fragment has no arguments. If a bundle exists but lacks the key, getInt
     * returns 0 and the list scrolls to the first row.
     */
    private val targetInfoPosition get() = arguments?.getInt(KEY_TARGET_INFO_POSITION)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // inflate view
        mBinding = FragmentPopsInfoBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)
        binding.btnGetMorePops.visibility = View.GONE

        val adapter = PopsInfoAdapter()
        // The array order is the adapter position order, so a target position of 0 selects the
        // gather entry and 6 selects the level entry.
        val oral = arrayOf(
            PopsInfo(
                getString(R.string.gather_pops),
                getString(R.string.details_of_gather_pops)
            ),
            PopsInfo(
                getString(R.string.pops_gpt),
                getString(R.string.details_of_pops_gpt)
            ),
            PopsInfo(
                getString(R.string.pops_invite),
                getString(R.string.details_of_pops_invite)
            ),
            PopsInfo(
                getString(R.string.pops_greet),
                getString(R.string.details_of_pops_greet)
            ),
            PopsInfo(
                getString(R.string.shake),
                getString(R.string.details_of_shake_pops)
            ),
            PopsInfo(
                getString(R.string.pops_ranking),
                getString(R.string.details_of_pops_ranking)
            ),
            PopsInfo(
                getString(R.string.pops_level),
                getString(R.string.details_of_pops_level)
            )
        )

        adapter.submitList(oral.toList())

        with(binding.recyclerView) {
            this.adapter = adapter
            // Item animations are turned off for this list.
            itemAnimator = null
            // Skipped when no arguments were passed, so the list opens at its top.
            targetInfoPosition?.let { scrollToPosition(it) }
        }
        // setup btnClose
        binding.btnClose.setOnSingleClickListener {
            findNavController().navigateUp()
        }

        // The callback body is empty, so the emitted value is not used by this screen.
        UserRepository.getInstance(requireContext().applicationContext)
            .friendsWithStatus.asLiveData().observeOnce(viewLifecycleOwner) {

            }

        return binding.root
    }
}
