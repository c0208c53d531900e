package app.dispatch

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.gf
import com.inmobi.media.i7
import com.inmobi.media.k2_2
import com.inmobi.media.k6
import com.inmobi.media.m2_2
import com.inmobi.media.rb
import com.inmobi.media.ub
import com.ironsource.ak
import com.ironsource.d4
import com.ironsource.d4.c
import com.ironsource.hi
import com.ironsource.k5
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.q4
import com.ironsource.q6
import com.ironsource.qi
import com.ironsource.rg
import com.ironsource.si
import com.ironsource.ug
import com.ironsource.wd
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.AdapterItemGiftHistoryBinding
import com.drasaren.tomodoko.databinding.BottomSheetTimelineCommentBinding
import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding
import com.drasaren.tomodoko.databinding.FragmentMediaPlayerBinding
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditPageCollectionBinding
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import com.drasaren.tomodoko.ui.chat.report.ReportMessageBottomSheet
import com.drasaren.tomodoko.ui.chat.room.media.MediaPlayerFragment
import com.drasaren.tomodoko.ui.component.BounceTextButton
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView
import com.drasaren.tomodoko.ui.dating.booster.BoosterBottomSheet
import com.drasaren.tomodoko.ui.dating.faq.DatingFaqFragment
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryAdapter
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryUiModel
import com.drasaren.tomodoko.ui.pops.info.PopsInfoAdapter
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.notification.SingleTimelineFragment
import com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditDetailFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionAdapter
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceResultFragment
import com.drasaren.tomodoko.ui.stay.uncehck.EditMarkFragment
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import org.json.JSONObject

/**
 * Runs one of several fixed actions, picked by opcode, on three untyped slots. Each branch casts
 * the slots to the types it needs, so a wrong argument fails with ClassCastException when run()
 * executes, not when the task is built.
 */
class TaskRunnable(
    val opcode: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Runnable {

    /**
     * Stores the Context in the third slot and shifts request and listener to first and second.
     * Branch 13 reads them back in that order, so the two must change together.
     */
    constructor(
        first: Context,
        second: LevelPlayInitRequest,
        third: LevelPlayInitListener,
    ) : this(
        13,
        second,
        third,
        first,
    )

    /**
     * Moves the Context to the third slot and the listener to the second. Branch 14 undoes this
     * swap, so the two must change together.
     */
    constructor(
        first: InitRequest,
        second: Context,
        third: InitListener,
    ) : this(
        14,
        first,
        third,
        second,
    )

    /**
     * The unchecked cast is List<Nothing> in branch 26. Element types are not checked at run time,
     * so a list of the wrong type fails only later, inside updatePages.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any opcode outside 0..28, negative ones included, falls through to the else branch.
        when (opcode) {
            0 -> gf.a(
                first as AdConfig.WebAssetCacheConfig,
                second as gf,
                third as Context,
            )

            1 -> k6.a(
                first as k6,
                second as ub,
                third as Context,
            )

            2 -> (null as m2_2.b).a(
                first as k2_2,
                second as m2_2.b,
                third as Handler,
            )

            3 -> rb.a(
                first as rb,
                second as i7,
                third as JSONObject,
            )

            4 -> ak.Q(
                first as ak,
                second as AdapterNativeAdData,
                third as AdapterNativeAdViewBinder,
            )

            5 -> c.b(
                first as d4,
                second as String,
                third as d4.d_2,
            )

            6 -> hi.o(
                first as IronSourceError,
                second as AdInfo,
                third as hi,
            )

            7 -> hi.n(
                first as hi,
                second as String,
                third as Activity,
            )

            8 -> k5.L(
                first as k5,
                second as View,
                third as FrameLayout.LayoutParams,
            )

            9 -> q4.b(
                first as q4,
                second as ImpressionDataListener,
                third as ImpressionData,
            )

            10 -> q6.c(
                first as q6,
                second as rg,
                third as wd,
            )

            11 -> qi.g(
                first as IronSourceError,
                second as AdInfo,
                third as qi,
            )

            12 -> qi.s(
                first as qi,
                second as String,
                third as Activity,
            )

            // The slots are read in the order the first secondary constructor wrote them, not in
            // parameter order.
            13 -> si.d(
                third as Context,
                first as LevelPlayInitRequest,
                second as LevelPlayInitListener,
            )

            // The second and third slots are swapped back to match the second secondary
            // constructor.
            14 -> ug.b(
                first as InitRequest,
                third as Context,
                second as InitListener,
            )

            15 -> ReportMessageBottomSheet.applyButtonBottomMargin(
                first as ImageView,
                second as ReportMessageBottomSheet,
                third as BottomSheetBehavior<*>,
            )

            16 -> MediaPlayerFragment.updateSeekBarTick(
                first as MediaPlayer,
                second as FragmentMediaPlayerBinding,
                third as MediaPlayerFragment,
            )

            17 -> BoosterBottomSheet.updateApplyButtonMargin(
                first as BounceTextButton,
                second as BoosterBottomSheet,
                third as BottomSheetBehavior<*>,
            )

            18 -> DatingFaqFragment.setupRecyclerView(
                first as FadingEdgeRecyclerView,
                second as PopsInfoAdapter,
                third as DatingFaqFragment,
            )

            19 -> {
                val binding = first as AdapterItemGiftHistoryBinding
                val adapter = second as GiftHistoryAdapter
                val history = third as GiftHistoryUiModel.GiftHistory
                val rect = Rect()
                // The boolean result is ignored, so the callback gets the rect even when the image
                // is not on screen.
                binding.giftImageView.getGlobalVisibleRect(rect)
                // A null callback makes this branch a no-op after measuring.
                adapter.onShowHeartIntimacy?.invoke(rect, history)
            }

            20 -> ProfileBottomSheet.adjustButtonBottomMargin(
                first as BounceTextButton,
                second as ProfileBottomSheet,
                third as BottomSheetBehavior<*>,
            )

            21 -> TimelineCommentBottomSheet.applyPeekHeightPadding(
                first as BottomSheetTimelineCommentBinding,
                second as BottomSheetBehavior<*>,
                third as ConstraintLayout,
            )

            22 -> TimelineCommentBottomSheet.openProfileFromPost(
                first as EditText,
                second as TimelineCommentBottomSheet,
                third as TimelinePost,
            )

            23 -> SingleTimelineFragment.hideKeyboardAndShowProfile(
                first as EditText,
                second as SingleTimelineFragment,
                third as ShortProfile,
            )

            24 -> TimelineLocationTagFragment.showUserMarkerOnMap(
                first as FragmentTimelineLocationTagBinding,
                second as LatLng,
                third as GoogleMap,
            )

            25 -> SpecialPlaceEditDetailFragment.hideKeyboardAndPop(
                first as FragmentSpecialPlaceEditDetailBinding,
                second as EditText,
                third as SpecialPlaceEditDetailFragment,
            )

            26 -> {
                val adapter = first as SpecialPlaceEditPageCollectionAdapter
                // element type is left for updatePages to accept
                val list = second as List<Nothing>
                val binding = third as FragmentSpecialPlaceEditPageCollectionBinding
                // This must be read before updatePages, or the comparison below would use the new
                // count.
                val itemCount = adapter.itemCount
                adapter.updatePages(list)
                // animate only when pages were added
                val smoothScroll = itemCount < list.size
                val viewPager: ViewPager2 = binding.viewPager
                val newItemCount = adapter.itemCount
                // An empty adapter would make the target index -1, so the pager is left alone.
                if (newItemCount != 0) {
                    viewPager.setCurrentItem(newItemCount - 1, smoothScroll)
                }
            }

            27 -> SpecialPlaceResultFragment.positionSpecialLandmarkIcon(
                first as GoogleMap,
                second as FragmentSpecialPlaceResultBinding,
                third as SpecialPlaceResultFragment,
            )

            28 -> EditMarkFragment.showMarkBitmap(
                first as Bitmap,
                second as ImageView,
                third as FragmentEditMarkBinding,
            )

            else -> {
                // Shows EditMarkFragment for the chosen place, after closing the keyboard.
                val layout = first as ConstraintLayout
                val fragment = second as StaySearchFragment
                val detail = third as PlaceAutocompleteDetail
                // The keyboard is hidden before the popup appears so it does not stay open over
                // it.
                layout.hideSoftKeyboard()
                val bundle = Bundle()
                // These key strings are the only link between this bundle and the fragment that
                // reads it. They must match exactly.
                bundle.putParcelable("keyUserStaysResult", fragment.mark)
                bundle.putParcelable("keyLocationDetail", detail)
                bundle.putString("keyStayMode", fragment.mode)
                val editMarkFragment = EditMarkFragment()
                val childFragmentManager = fragment.childFragmentManager
                // Using childFragmentManager ties the new fragment to this fragment's lifecycle
                // instead of the activity's.
                editMarkFragment.popup(childFragmentManager, bundle)
            }
        }
    }
}
