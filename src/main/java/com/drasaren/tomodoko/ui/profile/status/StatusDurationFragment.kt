/*
 * Shows the status chosen on an earlier page (its icon and text) above a list of hour durations,
 * using a view model scoped to the parent fragment. Tapping a row stores that duration in the view
 * model, which rebuilds the list with that row flagged. Submitting sends the selected icon, and
 * the posted result code decides whether to reload special places or close with a toast. Going
 * back, closing and moving on are reported to the parent as fragment results under
 * "requestKeyStatusFlow", with pages given as StatusPageEnum ordinals.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentStatusDurationBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.profile.status.adapter.StatusDurationAdapter
import com.drasaren.tomodoko.ui.profile.status.data.StatusPageEnum
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.showToast
import kotlinx.coroutines.launch

class StatusDurationFragment : BaseFragment() {

    /**
     * Throws if read while mbinding is null, for example before onCreateView assigns it.
     */
    private val binding get() = mbinding!! as FragmentStatusDurationBinding
    lateinit var viewModel: StatusDurationViewModel
    override val isLightStatusBar = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Taking the parent as owner means any fragment that asks the same parent gets this same
        // instance, so the icon picked earlier in the flow is visible here.
        viewModel = ViewModelProvider(requireParentFragment())[StatusDurationViewModel::class.java]
        val binding = FragmentStatusDurationBinding.inflate(inflater, container, false)
        // Runs before mbinding is set, so it gets the fresh binding as a parameter; the binding
        // getter would throw at this point.
        bindState(binding)
        mbinding = binding
        return this.binding.root
    }

    private fun bindState(binding: FragmentStatusDurationBinding) {
        // Each collector is tied to the view lifecycle and stops when the view is destroyed; a
        // null selection gives iconRes 0, a hidden icon and empty text.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.selectedStatusIcon.collect { selected ->
            // A custom status has no icon and shows its own text; a preset one shows its icon and
            // description.
            val iconRes = selected?.iconResource ?: 0
            // INVISIBLE rather than GONE keeps the icon's space, so the text does not shift.
            binding.iconImageView.visibility = if (iconRes != 0) View.VISIBLE else View.INVISIBLE
            if (iconRes != 0) binding.iconImageView.setImageResource(iconRes)
            binding.statusTextView.text = selected?.content
                ?: selected?.descriptionResource?.takeIf { it != 0 }?.let { getString(it) }
                ?: ""
        } }

        viewLifecycleOwner.lifecycleScope.launch { viewModel.selectedDuration.collect { duration ->
            binding.stateDurationTextView.text = when (duration.isNullOrEmpty()) {
                true -> binding.root.context.getString(R.string.status_setting_status_page_description)
                false -> binding.root.context.getString(R.string.duration_view_holder_time_left, duration)
            }
        } }

        viewModel.isShowLoading.observe(viewLifecycleOwner, { isShow ->
        })

        viewModel.updateStatusIconSuccessful.observe(viewLifecycleOwner, { resultCode ->
            when (resultCode) {
                // Only code 200 counts as success; any other code shows a toast and closes the
                // flow.
                200 -> viewModel.getSpecialPlaces()
                else -> {
                    context?.showToast(getString(R.string.temporary_connection_failure))
                    dismiss()
                }
            }
        })

        binding.btnSubmit.setOnClickListener {
            onSubmitClicked()
        }

        binding.btnBack.setOnClickListener {
            onBackClicked()
        }
        bindList(binding)
    }

    private fun bindList(binding: FragmentStatusDurationBinding) {
        // A row tap passes that row's model straight to the view model, which marks it selected on
        // the next list emission.
        val adapter = StatusDurationAdapter { viewModel.selectDuration(it) }
        binding.statusTimeRecyclerview.adapter = adapter
        // With no animator, rows change their selected state in place without the default change
        // animation.
        binding.statusTimeRecyclerview.itemAnimator = null
        viewLifecycleOwner.lifecycleScope.launch { viewModel.statusDurationList.collect { list -> adapter.submitList(list) } }
    }

    fun onBackClicked() {
        // The duration is cleared first, so coming back to this page shows no row selected and the
        // description text.
        viewModel.clearSelectedDuration()
        setFragmentResult(
            "requestKeyStatusFlow",
            bundleOf("keySelectedPage" to StatusPageEnum.ON_BACK.ordinal)
        )
    }

    fun onSubmitClicked() {
        context?.logEvent("bff_set_status")
        // With no icon selected, submit only logs the event and sends nothing.
        viewModel.selectedStatusIcon.value?.let { icon ->
            viewModel.updateStatusIcon(icon.type, icon.content)
        }
    }

    internal fun dismiss() {
        // Uses the same request key as page changes but a "keyDismiss" entry instead of
        // "keySelectedPage".
        setFragmentResult("requestKeyStatusFlow", bundleOf("keyDismiss" to "keyDismiss"))
    }

    internal fun toSetSpecialLandmarkPage() {
        val bundle = Bundle()
        // Builds the bundle by hand, but it has the same shape as the back result, with a
        // different page ordinal.
        bundle.putInt("keySelectedPage", StatusPageEnum.SET_SPECIAL_LANDMARK.ordinal)
        setFragmentResult("requestKeyStatusFlow", bundle)
    }
}
