/*
 * Runs a step-by-step dating profile editor inside a ViewPager whose pages are phases. The phase
 * list is either the one phase passed under KEY_TARGET_EDITING_PHASE or the full fourteen-step
 * opt-in sequence. onCreateView inflates the binding, pads the top panel and then calls bindState.
 * bindState builds the pager, wires the buttons and launches coroutine observers that move pages
 * and update the buttons and progress from viewModel. Loading and failure LiveData are passed on
 * to ResultObserver.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class DatingProfileEditingFragment : BaseOverlayFragment() {
    val viewModel: DatingProfileEditingViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    /**
     * Throws if read before onCreateView assigns mBinding.
     */
    private val binding
        get() = mBinding!! as FragmentDatingProfileEditingBinding
    /**
     * This is rebuilt from arguments on every read. For example, a target of BIRTHDAY gives
     * [BIRTHDAY], while no target gives all fourteen phases from OPT_IN to OPT_IN_COMPLETED.
     */
    val phases: List<DatingProfileEditingPhase>
        get() {
            // The value is copied to a local because a property with a custom getter cannot be
            // smart-cast after the null check.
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
    private val targetPhase: DatingProfileEditingPhase?
        get() {
            // Missing arguments or a missing key yield null, which selects the full sequence.
            return arguments?.let {
                // API 33 and later use the typed getSerializable. Older versions use the untyped
                // call with a safe cast, so a value of the wrong type becomes null instead of
                // throwing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(KEY_TARGET_EDITING_PHASE, DatingProfileEditingPhase::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(KEY_TARGET_EDITING_PHASE) as? DatingProfileEditingPhase
                }
            }
        }
    /**
     * True for the full sequence, or when the single target phase is OPT_IN itself.
     */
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
        // This must run after mBinding is assigned, because bindState reads binding.
        bindState(binding)

        return binding.root
    }

    private fun bindState(binding: FragmentDatingProfileEditingBinding) = binding.run {
        bindPager(binding, phases)
        bindUiActions(binding)

        // Back steps to the previous phase (closing on the first); completion hands the result
        // to the parent and closes.
        lifecycleScope.launch { BackPressPhaseObserver(this@DatingProfileEditingFragment).observe() }
        CompleteEventObserver(this@DatingProfileEditingFragment).observe()
        viewModel.isShowLoading.observe(viewLifecycleOwner) { isShow ->
            ResultObserver(this@DatingProfileEditingFragment, 1)(isShow)
        }
        // A null failure code is replaced with 990 before it is forwarded.
        viewModel.editingFailEvent.observe(viewLifecycleOwner) { code ->
            ResultObserver(this@DatingProfileEditingFragment, 2)(code ?: 990)
        }
    }

    private fun bindPager(
        binding: FragmentDatingProfileEditingBinding,
        phases: List<DatingProfileEditingPhase>
    ) {
        // The pages are child fragments, tied to this fragment's lifecycle.
        val adapter = DatingProfileEditingCollectionAdapter(
            childFragmentManager,
            lifecycle,
            phases
        )

        binding.viewPager.apply {
            // Pages cannot be changed by swiping. PhasePagerObserver gets this same phases list,
            // so its indices match the adapter's positions.
            isUserInputEnabled = false
            setAdapter(adapter)
            // The pager's inner RecyclerView must not take nested scrolls from the pages
            (getChildAt(0) as RecyclerView).isNestedScrollingEnabled = false
        }

        lifecycleScope.launch { PhasePagerObserver(this@DatingProfileEditingFragment, phases, binding).observe() }
    }

    private fun bindUiActions(binding: FragmentDatingProfileEditingBinding) {
        binding.apply {
            // The editor is shown as a dialog, so closing dismisses it.
            btnClose.setOnSingleClickListener(BackPhaseAction(this@DatingProfileEditingFragment, 0))
            // This uses a plain click listener, unlike close and back, so each repeated tap calls
            // skip().
            btnSkip.setOnClickListener {
                viewModel.skip()
            }
            btnBack.setOnSingleClickListener(BackPhaseAction(this@DatingProfileEditingFragment, 1))
        }
        // Each collector runs in its own coroutine, so one suspended collection does not block the
        // others.
        lifecycleScope.launch { CloseButtonObserver(binding, this@DatingProfileEditingFragment).observe() }
        lifecycleScope.launch { skipButtonStateCollector(this@DatingProfileEditingFragment, binding) }
        lifecycleScope.launch { progressBarStateCollector(this@DatingProfileEditingFragment, binding) }
        lifecycleScope.launch { progressCollector(this@DatingProfileEditingFragment, binding) }
    }

    companion object {
        private const val TAG = "DatingProfileEditFragment"
    }
}
