/*
 * Shows the gifts the user has received, with a popularity-points header, loading and error
 * states, and a heart animation that runs once per fragment instance. onCreateView inflates the
 * binding, wires the view-model observers, builds the list, and only then stores the binding in
 * mBinding. The adapter calls back into the fragment to open a profile, accept a gift or request
 * the heart animation. hasShowHeartAnimation is shared between these callbacks, and once it is
 * set, the view model is asked to refresh the received list.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.GiftTarget
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.FragmentReceiveGiftHistoryBinding
import com.drasaren.tomodoko.ui.BasePageFragment
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.popup
import java.math.BigInteger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.DialogUtils

class ReceiveGiftHistoryBottomSheet : BasePageFragment() {
    val viewModel: GiftHistoryViewModel by viewModels(factoryProducer = ReceiveGiftHistoryViewModelFactory(this))
    /**
     * Set when the animation sequence ends or finds no candidate; nothing in this class resets it,
     * so later animation requests return at once.
     */
    private var hasShowHeartAnimation = false

    private val binding: FragmentReceiveGiftHistoryBinding
        get() = mBinding as FragmentReceiveGiftHistoryBinding

    var giftHistoryAdapter: GiftHistoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // bindState and bindList receive this local binding because the binding property casts
        // mBinding, which is not assigned until after they return.
        val binding = FragmentReceiveGiftHistoryBinding.inflate(inflater, container, false)
        bindState(binding)
        bindList(binding)
        mBinding = binding
        return this.binding.root
    }

    private fun bindList(binding: FragmentReceiveGiftHistoryBinding) {
        giftHistoryAdapter = GiftHistoryAdapter(
            { showProfile(it) },
            { historyId, gift, giftTarget -> acceptGift(historyId, gift, giftTarget) },
            { rect, item -> onShowHeartAnimation(binding, rect, item) },
        )

        with(binding.giftHistoryRecyclerView) {
            itemAnimator = null
            adapter = giftHistoryAdapter
        }

        lifecycleScope.launch {
            // filterNotNull skips a null list, and collectLatest drops an unfinished submit when a
            // newer list arrives.
            viewModel.receivedGiftHistoryFlow.filterNotNull().collectLatest {
                giftHistoryAdapter?.submitList(it)
            }
        }

        // The load is requested after the collector is launched, so the fetched list reaches the
        // adapter.
        viewModel.getReceivedGiftHistory()
    }

    fun onShowHeartAnimation(
        binding: FragmentReceiveGiftHistoryBinding,
        rect: Rect,
        item: GiftHistoryUiModel.GiftHistory,
    ) {
        giftHistoryAdapter?.currentList?.let { list: List<GiftHistoryUiModel> ->
            if (hasShowHeartAnimation) {
                return
            }

            // Holds the last completely visible position, or -1 if no row is fully visible; the
            // cast requires a LinearLayoutManager.
            val firstVisibleItemPosition =
                (binding.giftHistoryRecyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            // findLast scans from the end, so this is the lowest flagged row at or above that
            // position. With flagged rows at 1 and 3 and position 4, the target is row 3; with
            // only row 5 flagged, there is none and index is -1.
            val targetAnimationItem =
                list.findLast { it is GiftHistoryUiModel.GiftHistory && it.showGiftPointAnimation && list.indexOf(it) <= firstVisibleItemPosition }
            val index = list.indexOf(targetAnimationItem)
            val itemIndex = list.indexOf(item)
            // With no visible flagged row there is nothing to animate, so the sequence is marked
            // done and the list reloaded.
            if (index == -1) {
                hasShowHeartAnimation = true
                viewModel.refreshReceivedGiftHistoryList()

                return
            }

            // Flagged rows above the target still animate; rows below it and unflagged rows do
            // not.
            if (itemIndex > index || !item.showGiftPointAnimation) {
                return
            }

            // The panel stays visible until the target row's animation completes.
            binding.localLoadingPanel.visibility = View.VISIBLE
            val localRect = Rect()
            binding.root.getGlobalVisibleRect(localRect)
            // The start offset is the root's top on screen minus 10 dp in pixels, e.g. a top of
            // 200 px at density 2 gives 180.
            val fixY = localRect.top - binding.root.context.convertDpToPx(10.0f)
            binding.heartGiftPointAnimationSenderView.showHeartAnimation(
                RectF(rect),
                item.history,
                fixY.toFloat()
            ) {
                // Only the target row's completion ends the sequence, hides the panel and reloads
                // the list.
                if (itemIndex == index) {
                    hasShowHeartAnimation = true
                    binding.localLoadingPanel.visibility = View.GONE
                    viewModel.refreshReceivedGiftHistoryList()
                }
            }
        }
    }

    private fun bindState(binding: FragmentReceiveGiftHistoryBinding) {
        binding.localLoadingPanel.visibility = View.GONE
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading(true)
            } else {
                showLoading(false)
            }
        }
        viewModel.showErrorDialog.observe(viewLifecycleOwner) {
            if (it) {
                showLoading(false)
                // Loading is hidden before the default error message is shown.
                with(DialogUtils) { this@ReceiveGiftHistoryBottomSheet.showDialog(getString(R.string.global_error_default)) }
            }
        }

        lifecycleScope.launch {
            viewModel.selfGiftShowcase.collectLatest {
                // A null showcase is shown as 0 points.
                binding.popularPointTextView.text = getPopularPointText(it?.popularity_points ?: 0)
            }
        }

        // Each accepted gift opens its result sheet.
        lifecycleScope.launch { watchAcceptGiftResult() }
    }

    fun showProfile(shortProfile: ShortProfile) {
        val remainShortProfileBottomSheet = DatingProfileBottomSheet()
        remainShortProfileBottomSheet.popup(
            parentFragmentManager,
            Bundle().apply {
                putParcelable("shortProfile", shortProfile)
            }
        )
    }

    fun acceptGift(historyId: BigInteger, gift: Gift, giftTarget: GiftTarget) {
        viewModel.acceptGift(historyId, gift, giftTarget)
    }

    /**
     * Only the label and its full-width colon get the theme colour; the appended number keeps the
     * default text colour.
     */
    fun getPopularPointText(popularPoint: Int): SpannableStringBuilder {
        val prefix = getString(R.string.popular_points) + "："
        val spannable = SpannableStringBuilder(prefix)
        spannable.setSpan(
            ForegroundColorSpan(
                requireContext().getColorFromTheme(R.attr.popularPointsColor)
            ), 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.append(popularPoint.toString())
        return spannable
    }

    override fun onDestroy() {
        // Hides the loading indicator so it does not outlive this fragment.
        showLoading(false)
        super.onDestroy()
    }
}
