package app.dispatch

import java.util.concurrent.CountDownLatch

// Runs the task selected by kind on the target.
class SwitchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * Kind picks both the call and the cast of target; a target of another type throws
     * ClassCastException when run, not when constructed.
     */
    override fun run() {
        // Any kind outside 0..28, negatives included, runs the else branch.
        when (kind) {
            0 -> com.inmobi.media.c1_2.b(target as com.inmobi.media.g_2)
            1 -> com.inmobi.media.c3_2.a(target as com.inmobi.media.c3_2)
            2 -> com.inmobi.media.e8.a(target as com.inmobi.media.e8)
            3 -> com.inmobi.media.ef.a(target as com.inmobi.media.ef)
            4 -> com.inmobi.media.g1_2.a(target as com.inmobi.media.g1_2)
            5 -> com.inmobi.media.m1_2.a(target as com.inmobi.media.m1_2)
            6 -> com.inmobi.media.m2_2.b.a.a(target as android.webkit.WebView)
            7 -> com.inmobi.media.n0_2.c.a(target as com.inmobi.media.n0_2)
            8 -> com.inmobi.media.qe.a(target as com.inmobi.media.qe)
            9 -> com.inmobi.media.u0_2.a(target as com.inmobi.media.u0_2)
            // Only the List type is checked; element types are erased.
            10 -> com.inmobi.media.u2_2.b.a(target as List<*>)
            11 -> com.inmobi.media.ub.a(target as com.inmobi.media.ub)
            12 -> com.inmobi.media.v4.a(target as com.inmobi.media.v4)
            13 -> com.inmobi.media.we.a(target as com.inmobi.media.we)
            14 -> com.inmobi.media.y1_2.a(target as com.inmobi.media.y1_2)
            15 -> com.inmobi.unifiedId.InMobiUnifiedIdService.a(target as com.inmobi.unifiedId.InMobiUserDataModel)
            16 -> com.inmobi.unifiedId.InMobiUnifiedIdService.b(target as com.inmobi.unifiedId.InMobiUnifiedIdInterface)
            17 -> com.ironsource.environment.thread.IronSourceThreadManager.c(target as CountDownLatch)
            18 -> com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd.c(target as com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd)
            19 -> com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment.scrollToLatestMessage(target as androidx.recyclerview.widget.RecyclerView)
            20 -> com.drasaren.tomodoko.ui.home.HomeFragment.postGiftHistoryUpdate(target as com.drasaren.tomodoko.ui.home.HomeFragment)
            21 -> com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedBottomSheet.notifyAdapterDataSetChanged(target as com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedBottomSheet)
            // Erasure means only Map.Entry is checked; the key and value types are not.
            22 -> com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout.refreshMarkerEntry(target as Map.Entry<String?, com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout.FootprintMarkerInfo?>)
            23 -> (target as com.drasaren.tomodoko.ui.marker.ClusterViewHandler).sendEmptyMessage(1)
            24 -> com.drasaren.tomodoko.ui.marker.MapOverlayLayout.updateSelfPreciseLocationMarker(target as com.drasaren.tomodoko.ui.marker.SelfPreciseLocationMarkerView)
            25 -> (target as com.drasaren.tomodoko.ui.marker.ClusterUpdateHandler).sendEmptyMessage(1)
            26 -> com.drasaren.tomodoko.ui.marker.SpecialLandmarkView.updateScreenPosition(target as com.drasaren.tomodoko.ui.marker.SpecialLandmarkView)
            27 -> com.synelix.mbid.loginsdk.util.NoMainThreadWriteSharedPreferences.Editor.writeChanges(target as com.synelix.mbid.loginsdk.util.NoMainThreadWriteSharedPreferences.Editor)
            28 -> com.ogury.ed.internal.l6.a(target as com.ogury.ed.internal.l6)
            else -> com.ogury.ed.internal.r1_2.a(target as com.ogury.ed.internal.r1_2)
        }
    }
}
