package com.drasaren.tomodoko.ui.dating.profile.editing

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class DatingProfileEditingFragment : BaseOverlayFragment() {
    val viewModel: DatingProfileEditingViewModel by viewModels {
        DatingProfileEditingViewModelFactory(requireContext())
    }
    /**
     * Throws until mBinding is assigned in onCreateView.
     */
    private val binding
        get() = mBinding!! as FragmentDatingProfileEditingBinding
    /**
     * Pages for the pager. With a target phase, only that one page is shown. Otherwise the full
     * opt-in sequence is shown in this order. Pager positions are indices into this list, so
     * reordering it changes which page each phase opens.
     */
    val phases: List<DatingProfileEditingPhase>
        get() {
            val targetPhase = targetPhase
            return if (targetPhase != null) {
                listOf(targetPhase)
            } else {
                listOf(
                    // 1. opt-in 去交友須知
                    DatingProfileEditingPhase.OPT_IN,
                    // 2. 性別
                    DatingProfileEditingPhase.SEX,
                    // 3. 想找的人
                    DatingProfileEditingPhase.RELATIONSHIP_TARGET,
                    // 4. 興趣多元
                    DatingProfileEditingPhase.INTEREST_TAGS,
                    // 5. 生日
                    DatingProfileEditingPhase.BIRTHDAY,
                    // 6. 關於你的事，包含MBTI、血型、學歷、公司、職位
                    DatingProfileEditingPhase.MBTI,
                    DatingProfileEditingPhase.BLOOD_TYPE,
                    DatingProfileEditingPhase.SCHOOL,
                    DatingProfileEditingPhase.EDUCATION_LEVEL,
                    DatingProfileEditingPhase.COMPANY,
                    DatingProfileEditingPhase.JOB_TITLE,
                    // 7. 秀出你的美麗照
                    DatingProfileEditingPhase.PHOTO_PICK,
                    // 8. 一般照片編集
                    DatingProfileEditingPhase.UPDATE_NORMAL_PHOTO,
                    // 9. opt-in 完成頁面
                    DatingProfileEditingPhase.OPT_IN_COMPLETED,
                )
            }
        }
    /**
     * Null when there are no arguments or no value under the key, which selects the full sequence.
     */
    private val targetPhase: DatingProfileEditingPhase?
        get() {
            return arguments?.let {
                // API 33 added the typed getSerializable overload. Older releases need the
                // deprecated untyped one with a safe cast, so a value of another type also yields
                // null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(KEY_TARGET_EDITING_PHASE, DatingProfileEditingPhase::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(KEY_TARGET_EDITING_PHASE) as? DatingProfileEditingPhase
                }
            }
        }
    val isOptInEditing
        get() = phases.contains(DatingProfileEditingPhase.OPT_IN)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentDatingProfileEditingBinding.inflate(inflater, container, false).apply {
            setTopPadding(topPanel)
        }
        // Must run after mBinding is set, because bindState reads it through binding.
        bindState(binding)

        return binding.root
    }

    private fun bindState(binding: FragmentDatingProfileEditingBinding) = binding.run {
        bindPager(binding, phases)
        bindUiActions(binding)

        // A back-press event and a complete event both pop this fragment off the parent back
        // stack.
        lifecycleScope.launch {
            viewModel.backPressEvent.collect {
                parentFragmentManager.popBackStack()
            }
        }
        lifecycleScope.launch {
            viewModel.completeEvent.collect {
                parentFragmentManager.popBackStack()
            }
        }
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShow ->
            if (viewModel.onInitLoading) {
                // Handled by shimmerView
            } else {
                showLoading(isShow)
            }
        }
        viewModel.editingFailEvent.observe(viewLifecycleOwner) { message ->
            showError(message)
        }
    }

    private fun bindPager(
        binding: FragmentDatingProfileEditingBinding,
        phases: List<DatingProfileEditingPhase>
    ) {
        val adapter = DatingProfileEditingCollectionAdapter(
            childFragmentManager,
            lifecycle,
            phases
        )

        binding.viewPager.apply {
            // Swiping is disabled, so pages change only when viewModel.currentPhase emits.
            isUserInputEnabled = false
            setAdapter(adapter)
            // The pager's inner RecyclerView must not take nested scrolls from the pages
            (getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
        }

        lifecycleScope.launch {
            viewModel.currentPhase.collect { phase ->
                val index = phases.indexOf(phase)
                // indexOf returns -1 for a phase missing from phases, and the current page is left
                // unchanged.
                if (index >= 0) {
                    binding.viewPager.currentItem = index
                }
            }
        }
    }

    private fun bindUiActions(binding: FragmentDatingProfileEditingBinding) {
        binding.apply {
            btnClose.setOnSingleClickListener {
                parentFragmentManager.popBackStack()
            }
            btnSkip.setOnClickListener {
                viewModel.skip()
            }
            btnBack.setOnSingleClickListener {
                viewModel.back()
            }
        }
        lifecycleScope.launch {
            viewModel.isCloseButtonVisible.collect {
                binding.btnClose.isVisible = it
            }
        }
        lifecycleScope.launch {
            viewModel.isSkippable.collect {
                binding.btnSkip.isVisible = it
            }
        }
        lifecycleScope.launch {
            viewModel.isProgressBarVisible.collect {
                binding.progressBar.isVisible = it
            }
        }
        lifecycleScope.launch {
            viewModel.progress.collect {
                binding.progressBar.progress = it
            }
        }
    }

    companion object {
        private const val TAG = "DatingProfileEditFragment"
    }
}
