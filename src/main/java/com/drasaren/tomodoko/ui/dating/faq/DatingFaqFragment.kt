/*
 * Shows an overlay of seven agent FAQ entries, each a title and body from string resources, with
 * an OK button that dismisses it. onCreateView fills a PopsInfoAdapter, then posts
 * setupRecyclerView to the list's message queue. That later step attaches the adapter and applies
 * the optional scroll position from the arguments.
 */
package com.drasaren.tomodoko.ui.dating.faq

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentDatingFaqBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView
import com.drasaren.tomodoko.ui.pops.info.PopsInfo
import com.drasaren.tomodoko.ui.pops.info.PopsInfoAdapter
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Agent 常見問題 Fragment
 *
 * 顯示 Agent 相關的常見問題和解答
 */
class DatingFaqFragment : BaseOverlayFragment() {

	companion object {
		/** 設置 RecyclerView */
		fun setupRecyclerView(
			recyclerView: FadingEdgeRecyclerView,
			adapter: PopsInfoAdapter,
			fragment: DatingFaqFragment,
		) {
			recyclerView.adapter = adapter
			recyclerView.itemAnimator = null
			// Scrolls whenever arguments exist, because targetInfoPosition is null only when there
			// are no arguments.
			fragment.targetInfoPosition?.let {
				recyclerView.scrollToPosition(it)
			}
		}
	}

	/**
	 * A non-null cast of the base class's mBinding, which throws if read before onCreateView
	 * stores it.
	 */
	private val binding get() = mBinding!! as FragmentDatingFaqBinding

	/**
	 * Bundle.getInt returns 0 for a missing key, so arguments without scrollToPosition still give
	 * 0, which scrolls to the first entry.
	 */
	private val targetInfoPosition: Int? get() = arguments?.getInt("scrollToPosition")

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		FragmentDatingFaqBinding.inflate(inflater, container, false).let { binding ->
			// Setup top padding
			setTopPadding(binding.root)

			// Setup OK button
			binding.btnOk.setOnSingleClickListener { dismiss() }

			// Setup RecyclerView
			val adapter = PopsInfoAdapter()
			val p1 = PopsInfo(
				getString(R.string.what_is_tomodoko_agent_title),
				getString(R.string.what_is_tomodoko_agent)
			)
			val p2 = PopsInfo(
				getString(R.string.h4_agent_title),
				getString(R.string.h4_agent_content)
			)
			val p3 = PopsInfo(
				getString(R.string.feature_for_interested_agent_title),
				getString(R.string.feature_for_interested_agent_content)
			)
			val p4 = PopsInfo(
				getString(R.string.feature_for_poster_agent_title),
				getString(R.string.feature_for_poster_agent_content)
			)
			val p5 = PopsInfo(
				getString(R.string.agent_privacy_title),
				getString(R.string.agent_privacy_content)
			)
			val p6 = PopsInfo(
				getString(R.string.agent_safety_title),
				getString(R.string.agent_safety_content)
			)
			val p7 = PopsInfo(
				getString(R.string.agent_notice_title),
				getString(R.string.agent_notice_content)
			)
			// List order is display order, so a scrollToPosition of 6 targets the notice entry,
			// p7.
			adapter.submitList(listOf(p1, p2, p3, p4, p5, p6, p7))
			// 在 RecyclerView 佈局後再設置 adapter 與捲動位置
			binding.recyclerView.post { setupRecyclerView(binding.recyclerView, adapter, this) }

			// This must be stored before the next line, which reads it through the non-null
			// binding getter.
			mBinding = binding
			return this.binding.root
		}
	}
}
