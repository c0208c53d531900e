/*
 * Shows an overlay that reuses the create-room screen to add members to an existing group. It
 * takes GroupSettingViewModel from the parent fragment, so it shares that state with the parent.
 * The friend and selected-member flows are fed into two list adapters, and search text goes to the
 * view model as a Search action. The confirm button calls addGroupMembers. The fragment is
 * dismissed when roomPropEditResult becomes true, and a toast is shown otherwise.
 */
package com.drasaren.tomodoko.ui.chat.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drasaren.tomodoko.ObserverFunctionAdapter
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentCreateRoomBinding
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomMemberUiModel
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomUiAction
import com.drasaren.tomodoko.ui.chat.createroom.MemberSelectorAdapter
import com.drasaren.tomodoko.ui.chat.createroom.SelectedMemberAdapter
import com.drasaren.tomodoko.ui.chat.createroom.SelectedMemberUiModel
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.drasaren.tomodoko.ui.BaseOverlayFragment

class GroupMemberEditFragment : BaseOverlayFragment() {
    /**
     * Throws if mBinding is null, so it can only be used after onCreateView has assigned it.
     */
    private val binding get() = mBinding!! as FragmentCreateRoomBinding
    lateinit var viewModel: GroupSettingViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mBinding = FragmentCreateRoomBinding.inflate(inflater, container, false)
        // Scoping the view model to the parent fragment means this overlay reads and writes the
        // same state as the parent.
        viewModel = ViewModelProvider(requireParentFragment())[GroupSettingViewModel::class.java]
        setTopPadding(binding.topPanel)
        // The observer casts the value to Boolean, so it expects only Boolean values. While
        // loading, it shows the loader and leaves the layout unchanged.
        viewModel.isShowLoading.observe(viewLifecycleOwner, ObserverFunctionAdapter returnValue@{ value ->
            val show = value as Boolean
            showLoading(show)
            if (show) {
                return@returnValue
            }
            binding.apply {
                // Once loading ends, the list's bottom constraint is re-anchored. With search
                // focused, the list ends at the top of topPanel. Otherwise it extends to the
                // bottom of the parent. Clearing the other constraint with UNSET keeps the two
                // anchors from conflicting.
                if (searchEditText.hasFocus()) {
                    recyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomToTop =
                            topPanel.id
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                } else {
                    recyclerView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        bottomToBottom =
                            ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToTop =
                            ConstraintLayout.LayoutParams.UNSET
                    }
                }
            }
        })
        bindState(binding)
        return binding.root
    }

    private fun bindState(binding: FragmentCreateRoomBinding) {
        // Any value other than true, including false, counts as a failure and shows the error
        // toast instead of closing.
        viewModel.roomPropEditResult.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter { result ->
                if (result == true) {
                    onBackPressed(binding)
                } else {
                    Toast.makeText(requireContext(), R.string.error_endpoint, Toast.LENGTH_SHORT).show()
                }
            })
        // filterNotNull skips null friend lists, so the adapter only ever receives real lists.
        bindList(
            binding,
            viewModel.friendListFlow.filterNotNull(),
            viewModel.selectedMemberFlow
        )
        bindSearch(binding, viewModel.editMemberAction)
        bindButtons(binding)
    }

    private fun bindSearch(binding: FragmentCreateRoomBinding, onQueryChanged: (CreateRoomUiAction) -> Unit) {
        binding.searchInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Scrolling the list back to the top on each edit makes new search results show
                // from their first row. The query is trimmed, so leading and trailing spaces do
                // not change the search.
                if (s != null) {
                    (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        0,
                        0,
                    )
                    onQueryChanged(CreateRoomUiAction.Search(s.toString().trim()))
                }
            }
        })
    }

    private fun bindList(
        binding: FragmentCreateRoomBinding,
        friends: Flow<List<CreateRoomMemberUiModel>>,
        selectedMembers: Flow<List<SelectedMemberUiModel>>,
    ) {
        // Both handlers are given this fragment, so row clicks can reach back into this screen.
        val memberAdapter = MemberSelectorAdapter(MemberSelectionHandler(this))
        val selectedMemberAdapter = SelectedMemberAdapter(MemberRemovalHandler(this))
        binding.apply {
            recyclerView.apply {
                adapter = memberAdapter
                // Turning off the item animators makes list updates appear at once instead of
                // animating.
                itemAnimator = null
            }
            recyclerViewSelectedMember.apply {
                adapter = selectedMemberAdapter
                itemAnimator = null
            }
        }
        // These collections run in the fragment's lifecycleScope and keep submitting lists until
        // that scope ends.
        lifecycleScope.launch {
            friends.collect {
                memberAdapter.submitList(it)
            }
        }
        lifecycleScope.launch {
            selectedMembers.collect {
                selectedMemberAdapter.submitList(it)
                // An empty selection hides the selected-member strip. Otherwise the strip is shown
                // and scrolled to its last entry, so with 3 selected members it scrolls to
                // position 2.
                if (it.isEmpty()) {
                    binding.recyclerViewSelectedMember.visibility = View.GONE
                } else {
                    binding.recyclerViewSelectedMember.visibility = View.VISIBLE
                    binding.recyclerViewSelectedMember.layoutManager?.scrollToPosition(it.size - 1)
                }
            }
        }
    }

    private fun bindButtons(binding: FragmentCreateRoomBinding) {
        binding.apply {
            btnClose.setOnSingleClickListener {
                onBackPressed(binding)
            }
            btnCreateRoom.apply {
                // The shared create-room layout's main button is relabelled as a confirm button.
                text = getString(R.string.confirm_button)
                setOnSingleClickListener {
                    // The outcome comes back through roomPropEditResult, which is observed in
                    // bindState.
                    viewModel.addGroupMembers()
                }
            }
        }
    }

    /**
     * The soft keyboard is hidden before dismissing, so it does not stay open after the overlay
     * closes.
     */
    fun onBackPressed(binding: FragmentCreateRoomBinding) {
        binding.searchEditText.hideSoftKeyboard()
        this.dismiss()
    }
}
