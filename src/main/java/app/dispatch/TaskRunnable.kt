/*
 * Runs one UI action chosen by an integer opcode, casting its three untyped arguments to the types
 * that opcode expects: reporting a gift image's screen bounds to an adapter callback, applying
 * bottom-sheet peek padding, hiding the keyboard before showing a profile, moving a pager to its
 * last page after an update, or opening an edit popup from a search fragment. Argument order and
 * types must match the branch, since a mismatch throws ClassCastException only when run.
 */
package app.dispatch

import android.graphics.Rect
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.AdapterItemGiftHistoryBinding
import com.drasaren.tomodoko.databinding.BottomSheetTimelineCommentBinding
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditPageCollectionBinding
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryAdapter
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryUiModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.comment.applyPeekHeightPadding
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionAdapter
import com.drasaren.tomodoko.ui.stay.uncehck.EditMarkFragment
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup

/**
 * The meaning of first, second and third depends entirely on opcode; each is nullable here, but
 * every branch casts to a non-null type, so a null argument throws at run.
 */
class TaskRunnable(
    val opcode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any opcode other than 19, 21, 22 and 26 falls through to the else branch.
        when (opcode) {
            19 -> {
                val binding = first as AdapterItemGiftHistoryBinding
                val adapter = second as GiftHistoryAdapter
                val history = third as GiftHistoryUiModel.GiftHistory
                val rect = Rect()
                // Fills rect with the image's visible bounds in screen coordinates; the callback
                // is optional, so nothing is reported when onShowHeartIntimacy is null.
                binding.giftImageView.getGlobalVisibleRect(rect)
                adapter.onShowHeartIntimacy?.invoke(rect, history)
            }

            21 -> applyPeekHeightPadding(
                first as BottomSheetTimelineCommentBinding,
                second as BottomSheetBehavior<FrameLayout>,
                third as ConstraintLayout,
            )

            22 -> (second as TimelineCommentBottomSheet).hideKeyboardAndShowProfile(
                first as EditText,
                third as TimelinePost,
            )

            26 -> {
                val adapter = first as SpecialPlaceEditPageCollectionAdapter
                // element type is left for updatePages to accept
                val list = second as List<Nothing>
                val binding = third as FragmentSpecialPlaceEditPageCollectionBinding
                // Read before updatePages so it can be compared with the new list size: 2 pages
                // before and a list of 3 scrolls smoothly, while 3 and 3 jumps without animation.
                val itemCount = adapter.itemCount
                adapter.updatePages(list)
                // animate only when pages were added
                val smoothScroll = itemCount < list.size
                val viewPager: ViewPager2 = binding.viewPager
                val newItemCount = adapter.itemCount
                // Guards against an empty adapter, where newItemCount - 1 would be -1.
                if (newItemCount != 0) {
                    viewPager.setCurrentItem(newItemCount - 1, smoothScroll)
                }
            }

            else -> {
                val layout = first as ConstraintLayout
                val fragment = second as StaySearchFragment
                val detail = third as PlaceAutocompleteDetail
                layout.hideSoftKeyboard()
                val bundle = Bundle()
                bundle.putParcelable("keyUserStaysResult", fragment.mark)
                bundle.putParcelable("keyLocationDetail", detail)
                bundle.putString("keyStayMode", fragment.mode)
                val editMarkFragment = EditMarkFragment()
                val childFragmentManager = fragment.childFragmentManager
                editMarkFragment.popup(childFragmentManager, bundle)
            }
        }
    }
}
