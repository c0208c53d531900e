/*
 * One object serves as the listener for many unrelated callback interfaces. It holds a target
 * object in c and an integer tag in b, both fixed at construction. When a callback fires, the
 * method for that interface either switches on b to pick a static handler and casts c to that
 * handler's owner, or passes c and b straight through as arguments. An instance only makes sense
 * through the interface it was registered under, with a tag that interface's switch recognizes.
 * Any unlisted tag falls to that switch's default branch, whose cast of c must then hold.
 */
package com.google.android.exoplayer2;

import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.FragmentResultListener;

import com.android.volley.Response;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding;
import com.drasaren.tomodoko.databinding.FragmentPopsRankingBinding;
import com.drasaren.tomodoko.ui.dating.profile.editing.photopicker.PersonalPhotoPickerFragment;
import com.drasaren.tomodoko.ui.invitation.contacts.AddFriendByContactsFragment;
import com.drasaren.tomodoko.ui.login.LoginFragment;
import com.drasaren.tomodoko.ui.marker.FootprintMapOverlayLayout;
import com.drasaren.tomodoko.ui.marker.MapOverlayLayout;
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendByContactFragment;
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendInstructionFragment;
import com.drasaren.tomodoko.ui.permissions.PhysicalActivityPermissionFragment;
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationsFragment;
import com.drasaren.tomodoko.ui.pops.bottomsheet.PopsPagerBottomSheet;
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingFragment;
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingPageFragment;
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.PopsScorePageFragment;
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet;
import com.drasaren.tomodoko.ui.profile.status.StatusFlowFragment;
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet;
import com.drasaren.tomodoko.ui.profile.timeline.notification.SingleTimelineFragment;
import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineNotificationFragment;
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment;
import com.drasaren.tomodoko.ui.setting.SettingBottomSheet;
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationPromptBottomSheet;
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationPromptFragment;
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SetSpecialPlaceFragment;
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceResultFragment;
import com.drasaren.tomodoko.ui.subscription.ProductDetailPageFragment;
import com.synelix.commonlib.network.InternetHelper;
import com.vungle.ads.BannerView;
import com.vungle.ads.internal.ImpressionTracker;

import java.util.Map;

import org.json.JSONObject;

public final class s_2 implements ListenerSet.Event, TrackSelectionDialogBuilder.DialogCallback, AccessibilityViewCommand, FragmentResultListener, GoogleMap.OnCameraMoveListener, ActivityResultCallback, TabLayoutMediator.TabConfigurationStrategy, Response.Listener, ImpressionTracker.ImpressionListener {
    /**
     * The tag that selects the branch in the switching callbacks; invoke, perform and
     * onTracksSelected pass it on as a plain int argument instead.
     */
    public final int b;
    /**
     * The callback target, typed only as Object; each branch casts it to the class it expects, so
     * a target that does not match the tag throws ClassCastException when the callback fires, not
     * at construction.
     */
    public final Object c;

    /**
     * Takes the target first and the tag second: new s_2(loginFragment, 2) stores b = 2 and c =
     * loginFragment, which onFragmentResult then routes to LoginFragment's reactivation handler.
     */
    public s_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    /**
     * As a ListenerSet event, c must be a MediaItem and b is delivered as the transition reason to
     * each Player.Listener the set visits.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onMediaItemTransition((MediaItem) this.c, this.b);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // Casts c to SideSheetBehavior, passes it with the tag, view and arguments, and returns
        // that call's boolean unchanged as the command's outcome.
        return SideSheetBehavior.a((SideSheetBehavior) this.c, this.b, view, commandArguments);
    }

    @Override // com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder.DialogCallback
    public void onTracksSelected(boolean z, Map map) {
        // Here c must be a Player; the tag travels as an int alongside the dialog's disabled flag
        // and override map.
        TrackSelectionDialogBuilder.a((Player) this.c, this.b, z, map);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public void onFragmentResult(String str, Bundle bundle) {
        int i = this.b;
        Object obj = this.c;
        // Tags 0, 1, 2, 5, 10–19, 22 and 23 each name one screen's handler, and every other tag
        // lands in the default branch. For example, tag 22 routes the key and bundle to
        // SetSpecialPlaceFragment, while tag 4 would reach the default and cast c to
        // ProductDetailPageFragment.
        switch (i) {
            case 0:
                PersonalPhotoPickerFragment.handleCropResult((PersonalPhotoPickerFragment) obj, str, bundle);
                return;
            case 1:
                AddFriendByContactsFragment.handleSendRequestResult((AddFriendByContactsFragment) obj, str, bundle);
                return;
            case 2:
                LoginFragment.onReactivateAccountResult((LoginFragment) obj, str, bundle);
                return;
            case 5:
                AddFirstFriendByContactFragment.onSendRequestResult((AddFirstFriendByContactFragment) obj, str, bundle);
                return;
            case 10:
                // For this tag c holds a FragmentPopsRankingBinding rather than a fragment, so the
                // creator must pass the view binding.
                PopsRankingFragment.setupFragmentResultListeners$lambda$3((FragmentPopsRankingBinding) obj, str, bundle);
                return;
            case 11:
                PopsRankingPageFragment.observeRequestResult$lambda$2$lambda$0((PopsRankingPageFragment) obj, str, bundle);
                return;
            case 12:
                PopsScorePageFragment.viewModelProviderCreator$lambda$5$lambda$4$lambda$1((PopsScorePageFragment) obj, str, bundle);
                return;
            case 13:
                // Like tag 10, this branch expects a view binding, BottomSheetProfileBinding, in
                // c.
                ProfileBottomSheet.setupChildResultListener$lambda$5((BottomSheetProfileBinding) obj, str, bundle);
                return;
            case 14:
                StatusFlowFragment.initResultsHandler$lambda$10((StatusFlowFragment) obj, str, bundle);
                return;
            case 15:
                TimelineCommentBottomSheet.setResultListeners$lambda$2((TimelineCommentBottomSheet) obj, str, bundle);
                return;
            case 16:
                SingleTimelineFragment.initResultsHandler$lambda$6$lambda$5((SingleTimelineFragment) obj, str, bundle);
                return;
            case 17:
                TimelineNotificationFragment.initResultsHandler$lambda$1((TimelineNotificationFragment) obj, str, bundle);
                return;
            case 18:
                ViewHistoryFragment.observeResult$lambda$6$lambda$5((ViewHistoryFragment) obj, str, bundle);
                return;
            case 19:
                SettingBottomSheet.initResultHandler$lambda$20((SettingBottomSheet) obj, str, bundle);
                return;
            case 22:
                SetSpecialPlaceFragment.invokeFragmentResult$lambda$1((SetSpecialPlaceFragment) obj, str, bundle);
                return;
            case 23:
                SpecialPlaceResultFragment.setChildBottomSheetResultListener$lambda$1((SpecialPlaceResultFragment) obj, str, bundle);
                return;
            default:
                ProductDetailPageFragment.initResultsHandler$lambda$4((ProductDetailPageFragment) obj, str, bundle);
                return;
        }
    }

    /**
     * Volley success callback: the response must be a JSONObject, and the tag picks which
     * InternetHelper task consumes it. Tags 25, 26 and 27 go to GetConfigTask, GetIAAWithIdTask
     * and GetIaaInfoTask; any other tag goes to RegisterTask.
     */
    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        int i = this.b;
        Object obj2 = this.c;
        switch (i) {
            case 25:
                InternetHelper.GetConfigTask.handleConfigResponse((InternetHelper.GetConfigTask) obj2, (JSONObject) obj);
                return;
            case 26:
                InternetHelper.GetIAAWithIdTask.handleIaaWithIdResponse((InternetHelper.GetIAAWithIdTask) obj2, (JSONObject) obj);
                return;
            case 27:
                InternetHelper.GetIaaInfoTask.handleIaaInfoResponse((InternetHelper.GetIaaInfoTask) obj2, (JSONObject) obj);
                return;
            default:
                InternetHelper.RegisterTask.handleRegisterResponse((InternetHelper.RegisterTask) obj2, (JSONObject) obj);
                return;
        }
    }

    @Override // com.vungle.ads.internal.ImpressionTracker.ImpressionListener
    public void onImpression(View view) {
        // Casts c to BannerView and passes it with the view the impression tracker reported; b is
        // not read here.
        BannerView.a((BannerView) this.c, view);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        int i = this.b;
        Object obj2 = this.c;
        // The result's type depends on the tag: 6 and 8 expect a Map, 7 a Boolean, and 20 and
        // every other tag an ActivityResult. A launcher registered with the wrong tag fails on the
        // cast of obj.
        switch (i) {
            case 6:
                AddFirstFriendInstructionFragment.handleContactPermissionResult((AddFirstFriendInstructionFragment) obj2, (Map) obj);
                return;
            case 7:
                PhysicalActivityPermissionFragment.onPermissionResult((PhysicalActivityPermissionFragment) obj2, (Boolean) obj);
                return;
            case 8:
                PhotoLocationsFragment.mapPermissionLauncher$lambda$5((PhotoLocationsFragment) obj2, (Map) obj);
                return;
            case 20:
                InstantNotificationPromptBottomSheet.onNotificationResult((InstantNotificationPromptBottomSheet) obj2, (ActivityResult) obj);
                return;
            default:
                InstantNotificationPromptFragment.onNotificationResult$lambda$1((InstantNotificationPromptFragment) obj2, (ActivityResult) obj);
                return;
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        // The mediator's tab and position are passed through unchanged, and b is not read.
        PopsPagerBottomSheet.configureTab((PopsPagerBottomSheet) this.c, tab, i);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnCameraMoveListener
    public void onCameraMove() {
        int i = this.b;
        Object obj = this.c;
        // Tag 3 selects FootprintMapOverlayLayout; any other tag treats c as a MapOverlayLayout.
        switch (i) {
            case 3:
                FootprintMapOverlayLayout.handleCameraMove((FootprintMapOverlayLayout) obj);
                return;
            default:
                MapOverlayLayout.handleCameraMove((MapOverlayLayout) obj);
                return;
        }
    }
}
