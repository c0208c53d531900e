/*
 * Routes callbacks from many screens through one function object. The constructor's kind picks a
 * branch, and target is cast to the class that branch expects, so a mismatched pair throws
 * ClassCastException. The one-argument invoke dispatches on kind and forwards to a helper grouped
 * by argument type: text, Boolean flag, Int, Bundle, icon model or profile. Each helper then
 * switches on kind again to pick the action. Only kind 27 returns a meaningful value, a Boolean,
 * and every other path returns Unit. Several branches launch coroutines on the target's
 * viewModelScope or externalScope instead of acting at once.
 */
package com.drasaren.tomodoko.ui.profile.card

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.R
import com.google.mlkit.vision.barcode.common.Barcode
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.databinding.BottomSheetMapCustomizationBinding
import com.drasaren.tomodoko.databinding.FragmentProfilePictureCompleteBinding
import com.drasaren.tomodoko.databinding.FragmentProfilePictureEditBinding
import com.drasaren.tomodoko.ui.CommonWebViewActivity
import com.drasaren.tomodoko.ui.home.AdCountIncrementer
import com.drasaren.tomodoko.ui.profile.edit.PicEditEvent
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureEditFragment
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureEditPage
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureRootFragment
import com.drasaren.tomodoko.ui.profile.friend.FriendListInProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.scanning.BarcodeAnalyzer
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditManager
import com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.post.TimelinePostFragment
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportPage
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportRootFragment
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportViewModel
import com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment
import com.drasaren.tomodoko.ui.setting.SettingOptionListAdapter
import com.drasaren.tomodoko.ui.setting.aboutus.AboutUsOptionItem
import com.drasaren.tomodoko.ui.setting.aboutus.SettingAboutUsPageFragment
import com.drasaren.tomodoko.ui.setting.account.AccountOptionAdapter
import com.drasaren.tomodoko.ui.setting.mapcustomize.MapOptionPageFragment
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.UiBlockedEmitter
import com.drasaren.tomodoko.ui.setting.specialplace.edit.IconSelectionEmitter
import com.drasaren.tomodoko.ui.setting.specialplace.edit.PlaceFinishedPoster
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SelectPlaceIconBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SelectPlaceIconUiModel
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SelectPlaceIconViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpacialPlaceEditPage
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditedManager
import com.drasaren.tomodoko.ui.setting.specialplace.tutorial.FriendCountEmitter
import com.drasaren.tomodoko.ui.setting.specialplace.tutorial.SetPlaceNotificationTutorial
import com.drasaren.tomodoko.utility.DialogUtils
import com.safedk.android.utils.Logger
import app.timeline.jobs.AgentSharedDataEmitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback object: [kind] selects which UI action is run against [target].
 */
class ProfileCardEventHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    (Any?) -> Any? {

    /**
     * Handles the String-carrying kinds 9, 12, 14 and 15, reached from the main invoke. Kind 9
     * accepts null, while the others force non-null and throw on it.
     */
    fun invoke(text: String?) {
        when (kind) {
            9 -> (target as TimelineEditManager).selectedTimelineId = text
            12 -> {
                (target as TimelinePostFragment).viewModel.setMessage(text!!)
                Log.d("TimelinePostFragment", text)
            }
            14 -> {
                val fragment = target as TimelineReportRootFragment
                // The reason is stored on the view model before it is moved to the CHECK page.
                fragment.viewModel.setCurrentReason(text!!)
                fragment.viewModel.toCategory(TimelineReportPage.CHECK)
            }
            else -> (target as TimelineReportViewModel).setCurrentReason(text!!)
        }
    }

    /**
     * Casts the untyped argument according to kind. For example, kind 16 with 3 (any Number) goes
     * to onIntEvent(3), while kind 0 with null reaches onLoadingChanged and then throws at its
     * non-null assertion.
     */
    override fun invoke(shortProfile: Any?): Any? {
        when (kind) {
            // Kinds 0, 4, 7, 13, 17, 20, 22 and 26 all carry a Boolean flag and share
            // onLoadingChanged, which picks the target by kind again.
            0 -> onLoadingChanged(shortProfile as Boolean?)
            // Kinds 1, 2 and 5 share applyProfile, where kind selects which binding or sheet
            // receives the profile.
            1 -> applyProfile(shortProfile as AgentProfile?)
            2 -> applyProfile(shortProfile as AgentProfile?)
            3 -> {
                // A null or unlisted event falls to the empty else branch and changes nothing.
                when (shortProfile as PicEditEvent?) {
                    // DONE hides the spinner and moves the picture editor to its COMPLETE page,
                    // while ERROR hides it and shows the failure dialog instead.
                    PicEditEvent.DONE -> (target as ProfilePictureEditFragment).run {
                        showLoading(false)
                        viewModel.toCategory(ProfilePictureEditPage.COMPLETE)
                    }

                    PicEditEvent.ERROR -> (target as ProfilePictureEditFragment).run {
                        showLoading(false)
                        with(DialogUtils) { showDialog(getString(R.string.operation_failed)) }
                    }

                    PicEditEvent.START -> (target as ProfilePictureEditFragment).showLoading(
                        true,
                    )

                    else -> {}
                }
            }
            4 -> onLoadingChanged(shortProfile as Boolean?)
            5 -> applyProfile(shortProfile as AgentProfile?)
            // The inner branch on kind is shared with case 19.
            6 -> when (kind) {
                6 -> {
                    val list = shortProfile as List<*>
                    // An empty result list is dropped, so onResult is only invoked with at least
                    // one barcode.
                    if (list.size > 0) {
                        (target as BarcodeAnalyzer).onResult.invoke(list as List<Barcode>)
                    }
                }
                else -> (target as AccountOptionAdapter).submitList(shortProfile as List<Nothing>?)
            }
            7 -> onLoadingChanged(shortProfile as Boolean?)
            8 -> {
                (target as TimelineBaseViewModel).let {
                    // The data may be null and is passed to the emitter unchanged. emit runs
                    // inside the launched coroutine, not on the caller's stack.
                    val data = shortProfile as AgentSharedData?
                    it.viewModelScope.launch { AgentSharedDataEmitter(it, data).emit() }
                }
            }
            9 -> invoke(shortProfile as String?)
            10 -> onBundleEvent(shortProfile as Bundle)
            11 -> {
                (target as TimelineCommentBottomSheet).run {
                    // Without a timeline or uid nothing happens. Otherwise the sheet closes when
                    // the map is null or lacks that uid; e.g. uid 42 missing from the map
                    // dismisses it.
                    this.timeline?.uid?.toInt()?.let { uid ->
                        if ((shortProfile as Map<Int, AgentProfile>?)?.get(uid) == null) {
                            dismiss()
                        }
                    }
                }
            }
            12 -> invoke(shortProfile as String?)
            13 -> onLoadingChanged(shortProfile as Boolean?)
            14 -> invoke(shortProfile as String?)
            15 -> invoke(shortProfile as String?)
            16 -> onIntEvent((shortProfile as Number).toInt())
            17 -> onLoadingChanged(shortProfile as Boolean?)
            18 -> {
                (shortProfile as AboutUsOptionItem).let { item ->
                    if (item.openByWebView) {
                        Bundle().apply {
                            putString("title", item.title)
                            putString("url", item.url)
                        }.let {
                            Intent().apply {
                                this.putExtras(it)
                            }.let {
                                it.setClass(
                                    (target as SettingAboutUsPageFragment).requireContext(),
                                    CommonWebViewActivity::class.java,
                                )
                                // Launched through the companion helper, which logs the call and
                                // skips a null intent.
                                safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(
                                    target as Fragment,
                                    it,
                                )
                            }
                        }
                    } else {
                        (target as SettingAboutUsPageFragment).showWebsite(item.url)
                    }
                }
            }
            // With kind 19 the inner check falls to its else branch, so the value is submitted to
            // the AccountOptionAdapter as its new list.
            19 -> when (kind) {
                6 -> {
                    val list = shortProfile as List<*>
                    if (list.size > 0) {
                        (target as BarcodeAnalyzer).onResult.invoke(list as List<Barcode>)
                    }
                }
                else -> (target as AccountOptionAdapter).submitList(shortProfile as List<Nothing>?)
            }
            20 -> onLoadingChanged(shortProfile as Boolean?)
            21 -> onIntEvent((shortProfile as Number).toInt())
            22 -> onLoadingChanged(shortProfile as Boolean?)
            23 -> {
                (target as SpecialPlacesViewModel).let {
                    // The non-null Boolean cast throws on null inside the launched block.
                    it.viewModelScope.launch(
                        block = { UiBlockedEmitter(it, shortProfile as Boolean).emit() },
                    )
                }
            }
            24 -> onIconSelected(shortProfile as SelectPlaceIconUiModel)
            25 -> onIconSelected(shortProfile as SelectPlaceIconUiModel)
            26 -> onLoadingChanged(shortProfile as Boolean?)
            // The only branch with a real return value: true when both pages have the same enum
            // name, otherwise false.
            27 -> return (shortProfile as SpacialPlaceEditPage).name == (
                    target as
                            SpacialPlaceEditPage
                    ).name
            28 -> onBundleEvent(shortProfile as Bundle)
            else -> onIntEvent((shortProfile as Number).toInt())
        }
        // All kinds except 27 return Unit.
        return Unit
    }

    /**
     * Handles Int events for kinds 16 and 21. Every other kind reaches the tutorial branch.
     */
    fun onIntEvent(it: Int) {
        when (kind) {
            16 -> {
                (target as TimelineLocationTagFragment).let { fragment ->
                    with(fragment) {
                        // If no rewarded video is ready, the user gets a not-ready dialog instead
                        // of an ad.
                        if (adViewModel.isGeneralRewardedVideoReady()) {
                            // The incrementer is built from the received value and the constant 4.
                            adViewModel.showGeneralRewardedVideo(
                                AdCountIncrementer(
                                    it,
                                    4,
                                ),
                            )
                        } else {
                            with(DialogUtils) { showDialog(getString(R.string.discover_ad_not_ready_msg),
                            ) }
                        }
                    }
                }
            }
            21 -> {
                // Values 5, 6 and 7 are rejected with an error dialog. Any other value, e.g. 2, is
                // passed to selectAppTheme.
                if (it == 5 || it == 6 || it == 7) {
                    (target as MapOptionPageFragment).let {
                        with(DialogUtils) { it.showDialog(it.getString(R.string.error_value_wrong)) }
                    }
                } else {
                    (target as MapOptionPageFragment).viewModel.selectAppTheme(it)
                }
            }
            else -> {
                (target as SetPlaceNotificationTutorial).let { tutorial ->
                    tutorial.externalScope.launch(
                        Dispatchers.IO,
                        block = { FriendCountEmitter(tutorial, it).emit() },
                    )
                }
            }
        }
    }

    /**
     * Kind 10 forwards the bundle to the post manager directly. Every other kind (28 from invoke)
     * hands it, with the manager, to PlaceFinishedPoster inside a coroutine on the manager's
     * externalScope.
     */
    fun onBundleEvent(it: Bundle) {
        when (kind) {
            10 -> {
                (target as TimelinePostManager).onUpdatePost(it)
            }
            else -> {
                (target as SpecialPlaceEditedManager).let { manager ->
                    manager.externalScope.launch(
                        block = { PlaceFinishedPoster(manager, it) },
                    )
                }
            }
        }
    }

    /**
     * Most branches assert non-null, so a null flag throws. Kind 20 compares with true and treats
     * null as false.
     */
    fun onLoadingChanged(it: Boolean?) {
        when (kind) {
            0 -> (target as ProfileCardPagerFragmentV2).showLoading(
                it!!,
            )
            4 -> (target as ProfilePictureRootFragment).showLoading(
                it!!,
            )
            7 -> (target as ScanQRCodeFragment).showLoading(
                it!!,
            )
            13 -> (target as TimelineReportBottomSheet).showLoading(
                it!!,
            )
            17 -> {
                // Only a true flag refreshes item 0; false leaves the list untouched.
                if (it!!) {
                    (target as SettingOptionListAdapter).notifyItemChanged(0)
                }
            }
            20 -> {
                if (it == true) {
                    (target as BottomSheetMapCustomizationBinding).mapOptionPreview.updateMarkerInfoView()
                }
            }
            22 -> {
                // True marks the reward query as done and then dismisses the sheet. False shows
                // the failure dialog and keeps the sheet open.
                if (it!!) {
                    (target as FreeTrialBottomSheet).let {
                        it.hasQueryPopsClaimReward = true
                        it.dismiss()
                    }
                } else {
                    (target as FreeTrialBottomSheet).run {
                        with(DialogUtils) { showDialog(getString(R.string.operation_failed)) }
                    }
                }
            }
            else -> (target as SpecialPlaceEditPageCollectionFragment).showLoading(
                it!!,
            )
        }
    }

    /**
     * Kind 24 selects the model on the sheet's view model right away. Any other kind (25 from
     * invoke) hands it to IconSelectionEmitter inside a coroutine on Dispatchers.IO.
     */
    fun onIconSelected(model: SelectPlaceIconUiModel) {
        when (kind) {
            24 -> (target as SelectPlaceIconBottomSheet).viewModel.select(model)
            else -> {
                (target as SelectPlaceIconViewModel).let {
                    it.viewModelScope.launch(
                        Dispatchers.IO,
                        block = { IconSelectionEmitter(model, it) },
                    )
                }
            }
        }
    }

    /**
     * Applies a profile that may be null. Kinds 1 and 2 skip the picture load when it is null,
     * while the remaining kind asserts non-null and throws.
     */
    fun applyProfile(it: AgentProfile?) {
        when (kind) {
            1 -> {
                (target as FragmentProfilePictureCompleteBinding).run {
                    it?.let {
                        // The progress indicator is shown first. Both callbacks passed to
                        // setProfile hide it again.
                        this.profilePictureLoadingProgress.isVisible = true
                        profilePicture.setProfile(
                            it,
                            false,
                            { profilePictureLoadingProgress.isVisible = false },
                            { profilePictureLoadingProgress.isVisible = false },
                        )
                    }
                }
            }
            2 -> {
                (target as FragmentProfilePictureEditBinding).run {
                    // The delete button shows only when pictureUrl is non-null and non-empty, so a
                    // null profile hides it. This runs before the null check, so it updates even
                    // when no profile arrives.
                    this.btnDelete.isVisible = !it?.pictureUrl.isNullOrEmpty()
                    it?.let {
                        this.profilePictureLoadingProgress.isVisible = true
                        profilePicture.setProfile(
                            it,
                            false,
                            { profilePictureLoadingProgress.isVisible = false },
                            { profilePictureLoadingProgress.isVisible = false },
                        )
                    }
                }
            }
            else -> {
                (target as FriendListInProfileBottomSheet).showBlockedReminderDialog(it!!)
            }
        }
    }

    /**
     * Holds the activity-launch helper used by kind 18.
     */
    companion object {
        @JvmStatic
        fun safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(
            fragment: Fragment,
            intent: Intent?,
        ) {
            // The call is logged before the null check, so it is logged even when no activity is
            // started.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }
}
