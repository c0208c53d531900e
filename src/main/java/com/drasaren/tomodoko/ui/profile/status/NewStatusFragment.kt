/*
 * Shows the status icon list for a new status and wires a search field, a list adapter and state
 * collectors to a StatusDurationViewModel it shares with the parent fragment. onCreateView gets
 * that view model, inflates the layout and starts the collectors through bindState. It then stores
 * the binding in mbinding, so the private binding getter works from that point on, and sets the
 * click handlers after that. The custom status entry is shown only when the view model reports
 * that subscriptions are enabled.
 */
package com.drasaren.tomodoko.ui.profile.status

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentNewStatusBinding
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.profile.scanning.ScanActionLambda2
import com.drasaren.tomodoko.ui.profile.status.adapter.StatusAdapter
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class NewStatusFragment : BaseFragment() {
    internal lateinit var viewModel: StatusDurationViewModel

    override val isLightStatusBar: Boolean = true

    /**
     * Builds the custom entry's label from the custom text in the theme's colorOrange1, then a
     * space, then the service plan text. The span covers only the first string, from 0 up to its
     * length.
     */
    private fun getCustomStatusText(): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        var str = getString(R.string.custom)
        ssb.append(str)
        val color = requireContext().getColorFromTheme(R.attr.colorOrange1)
        ssb.setSpan(ForegroundColorSpan(color), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append(" ")
        str = getString(R.string.service_plan)
        ssb.append(str)

        return ssb
    }

    internal fun showAboutMember() {
        with(DialogUtils) { this@NewStatusFragment.showAboutMemberDialog(
            getString(R.string.member_status),
            getString(R.string.ok),
            NewStatusClickHandler(this@NewStatusFragment, 2)
        ) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Keyed on the parent fragment, so every fragment under the same parent receives the same
        // StatusDurationViewModel instance.
        viewModel = ViewModelProvider(requireParentFragment())[StatusDurationViewModel::class.java]

        val binding = FragmentNewStatusBinding.inflate(inflater, container, false)

        bindState(binding)

        // The binding getter applies !! to mbinding, so reading it before this line throws. This
        // is why bindState above takes the local binding as a parameter.
        mbinding = binding

        this.binding.btnNext.setOnSingleClickListener(NewStatusClickHandler(this, 0))
        // Compared with true, so a null isSubscriptionEnabled is treated like false and leaves the
        // custom entry at its inflated visibility with no click handler.
        if (viewModel.isSubscriptionEnabled == true) {
            this.binding.customStatusLayout.visibility = View.VISIBLE
            this.binding.customStatusLayout.setOnSingleClickListener(NewStatusClickHandler(this, 1))
            this.binding.customStatusTextView.text = getCustomStatusText()
        }

        return this.binding.root
    }

    private val binding: FragmentNewStatusBinding
        get() = mbinding!! as FragmentNewStatusBinding

    private fun bindList(binding: FragmentNewStatusBinding) {
        val listAdapter = StatusAdapter(NewStatusActionHandler(this, 0))
        binding.statusRecyclerview.apply {
            adapter = listAdapter
            // Clearing itemAnimator makes list updates appear without change animations.
            itemAnimator = null
        }
        // Collection runs in the view's lifecycleScope, so it stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            StatusIconListCollector(this@NewStatusFragment, listAdapter).collect()
        }
    }

    private fun bindState(binding: FragmentNewStatusBinding) {
        binding.searchView.onQueryTextChange = NewStatusActionHandler(this, 1)
        binding.searchView.onClose = { ScanActionLambda2(1, binding, this).invoke() }
        viewLifecycleOwner.lifecycleScope.launch {
            SelectedStatusIconCollector2(this@NewStatusFragment, binding).collect()
        }
        bindList(binding)
    }

    companion object {
        private const val TAG = "NewStatusFragment"
    }
}
