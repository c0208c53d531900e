/*
 * Builds the create-room overlay: it shows friends and selected members from CreateRoomViewModel
 * flows in two lists, sends search text and button taps to the view model, and observes its
 * navigation and loading LiveData. onCreateView runs the setup in a fixed order: it inflates into
 * mBinding first, then attaches observers and binds the lists, search and buttons.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drasaren.tomodoko.ObserverFunctionAdapter
import com.drasaren.tomodoko.databinding.FragmentCreateRoomBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class CreateRoomFragment : BaseOverlayFragment() {
    /**
     * The `!!` throws if mBinding is null, so this getter is only usable after onCreateView has
     * assigned it.
     */
    private val binding: FragmentCreateRoomBinding
        get() = mBinding!! as FragmentCreateRoomBinding

    val viewModel: CreateRoomViewModel by viewModels(
        factoryProducer = ViewModelFactoryProvider(this)
    )

    private fun bindList(
        binding: FragmentCreateRoomBinding,
        friends: Flow<List<CreateRoomMemberUiModel>>,
        selected: Flow<List<SelectedMemberUiModel>>
    ) {

        // Create instances of the adapters
        val selectedAdapter = SelectedMemberAdapter(
            ProfileUnselectHandler(this@CreateRoomFragment)
        )

        val memberSelectorAdapter = MemberSelectorAdapter(
            ProfileSelectHandler(this@CreateRoomFragment)
        )

        binding.run {
            recyclerViewSelectedMember.apply {
                adapter = selectedAdapter
                // A null itemAnimator turns off RecyclerView's item animations for this list, and
                // the next list does the same.
                itemAnimator = null
            }

            recyclerView.apply {
                adapter = memberSelectorAdapter
                itemAnimator = null
            }

        }

        // Add observers to submit data to the adapters
        viewLifecycleOwner.lifecycleScope.launch {
            // The two lists are collected in separate launches because collecting a flow suspends
            // while it stays active. One coroutine would never reach the second collection.
            member_list_collector(
                friends,
                memberSelectorAdapter
            )
        }

        // Both collectors run in the view lifecycle's scope, so they are cancelled when
        // the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            SelectedMemberCollector(
                selected,
                selectedAdapter,
                binding
            ).collect()
        }
    }

    private fun bindSearch(
        b: FragmentCreateRoomBinding,
        takeAction: (CreateRoomUiAction) -> Unit
    ) {
        b.searchInputLayout.editText?.doAfterTextChanged { editable ->
            if (editable != null) {
                (b.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                // The text is trimmed first, so "  ann " is sent as Search("ann") and text made
                // only of spaces is sent as Search("").
                takeAction(CreateRoomUiAction.Search(editable.toString().trim()))
            }
        }
    }

    private fun onCreateRoomClicked(view: View) {
        viewModel.createRoom()
    }

    private fun onCloseClicked(binding: FragmentCreateRoomBinding, view: View) {
        // This runs in the fragment's lifecycleScope rather than the view's, so the coroutine is
        // not cancelled when the view alone is destroyed.
        lifecycleScope.launch { search_dismiss_action(binding, this@CreateRoomFragment) }
    }

    private fun bindButtons(binding: FragmentCreateRoomBinding) {

        binding.run {
            btnClose.setOnClickListener { onCloseClicked(binding, it) }
            btnCreateRoom.setOnClickListener { onCreateRoomClicked(it) }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentCreateRoomBinding.inflate(inflater, container, false)
        binding.topPanel.run {
            setTopPadding(this)
        }

        // The same handler class serves both observers and is told them apart only by the first
        // argument, 0 here and 1 for the loading flag.
        ObserverFunctionAdapter(RoomResultHandler(0, this)).let {
            viewModel.roomNavigateEvent.observe(
                viewLifecycleOwner,
                it
            )
        }

        ObserverFunctionAdapter(RoomResultHandler(1, this)).let {
            viewModel.isShowLoading.observe(
                viewLifecycleOwner,
                it
            )
        }

        // filterNotNull drops null emissions, so the member adapter only ever receives real lists.
        bindList(binding, viewModel.friendListFlow.filterNotNull(), viewModel.selectedMemberFlow)

        bindSearch(binding, viewModel.takeAction)

        bindButtons(binding)

        return binding.root
    }

    companion object {
        private const val TAG: String = "CreateRoomFragment"
    }

}
