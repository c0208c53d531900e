/*
 * Runs one of 22 numbered UI actions, modes 0 through 21, across screens such as scanning,
 * timeline tagging, special places, subscriptions and family plans, using receiver and owner as
 * that action's inputs. The scan result handler in this package builds mode 0 to unblock a scanned
 * profile. Some modes only forward a value to a callback passed in as receiver. Modes that close a
 * dialog either close it before calling the view model or after.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import com.drasaren.tomodoko.utility.isPlusId
import com.drasaren.tomodoko.utility.isPremiumId
import android.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding
import com.drasaren.tomodoko.databinding.BottomSheetSpecialPlaceSettingBinding
import com.drasaren.tomodoko.databinding.FragmentGotInvitedIntoPlanBinding
import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceResultBinding
import com.drasaren.tomodoko.databinding.FragmentTimelineLocationTagBinding
import com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment
import com.drasaren.tomodoko.ui.setting.notification.popup.FreeTrialBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.edit.CloseButtonObserver
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionAdapter
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet
import com.drasaren.tomodoko.ui.subscription.familyplan.events.GotInvitedIntoPlanFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.isPlusId
import com.drasaren.tomodoko.utility.isPremiumId
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import kotlinx.coroutines.launch

/**
 * Runs the action picked by mode. receiver and owner are cast to a different type in each branch,
 * so a pair that doesn't match its mode throws ClassCastException.
 * Every mode returns Unit.
 */
class ScanActionLambda2(private val mode: Int, private val receiver: Any, private val owner: Any?) : Function0<Any?> {
	override fun invoke(): Any? {
		// A mode outside 0..21 matches no branch, so nothing runs and Unit is still returned.
		when (mode) {
			// Unblocks the profile carried in the scan response. ScanResultLambda builds this mode
			// with the fragment and the response when the user confirms its unblock dialog.
			0 -> {
				(receiver as com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment).viewModel
					.unblockUser((this.owner as com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse).profile)
			}
			1 -> {
				(receiver as com.drasaren.tomodoko.databinding.FragmentNewStatusBinding).searchView.let { searchView ->
					searchView.hideSoftKeyboard()
					searchView.clearFocus()
					(owner as com.drasaren.tomodoko.ui.profile.status.NewStatusFragment).setFragmentResult(
						"requestKeyStatusFlow",
						bundleOf("keyDismiss" to "keyDismiss"),
					)
				}
			}
			2 -> {
				(receiver as com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment).let { context ->
					if (!with(context) { (this@ScanActionLambda2.owner as FragmentTimelineLocationTagBinding).isShowRewardedVideoAndAboutMember(null) }) {
						context.toSelectPlaceIconFragment()
					}
				}
			}
			// A null targetProfile does nothing, so no profile bottom sheet opens.
			3 -> {
				(this.receiver as com.drasaren.tomodoko.ui.profile.timeline.TimelineEditData).targetProfile.let { targetProfile ->
					if (targetProfile != null) {
						(owner as TimelineLocationTagFragment).let { fragment ->
							fragment.showProfileBottomSheet(fragment.childFragmentManager, targetProfile)
						}
					}
				}
			}
			4 -> {
				(receiver as com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment).let { fragment ->
					fragment.showProfileBottomSheet(
						fragment.childFragmentManager,
						this.owner as com.drasaren.tomodoko.data.user.ShortProfile,
					)
				}
			}
			// A reward is claimed only when the popup carries one. A null feature is sent as the
			// empty string, and the third argument is always true.
			5 -> {
				(this.receiver as com.drasaren.tomodoko.data.Popup).data.reward.let { reward ->
					if (reward != null) {
						(owner as FreeTrialBottomSheet).viewModel.popsClaimReward(
							reward,
							receiver.data.feature.orEmpty(),
							true,
						)
					}
				}
			}
			// owner holds the current night place setting and the negated value is sent, so true
			// becomes false.
			6 -> {
				(receiver as com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet).viewModel.updateNightPlaceSetting(
					!(owner as Boolean),
				)
			}
			// The confirming dialog is dismissed before the view model is asked to delete all
			// night places.
			7 -> {
				(receiver as AlertDialog).dismiss()
				(this.owner as com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet).viewModel.deleteAllNightPlace()
			}
			8 -> {
				(receiver as com.drasaren.tomodoko.ui.setting.specialplace.edit.SelectPlaceIconBottomSheet).let { bottomSheet ->
					bottomSheet.setFragmentResult("childBottomSheetDismiss", bundleOf("selectedIconType" to (owner as String)))
					bottomSheet.dismiss()
				}
			}

			// The map camera's centre is the chosen point.
			9 -> {
				(receiver as com.google.android.gms.maps.GoogleMap).cameraPosition.target.let { chosenLatLng ->
					(this.owner as com.drasaren.tomodoko.ui.setting.specialplace.edit.SetSpecialPlaceFragment).viewModel.let { viewModel ->
						if (viewModel.defaultArgs?.isSetNightPlaceAsHome == true) {
							viewModel.setNightPlaceAsHome(chosenLatLng)
						} else {
							viewModel.setSpecialPlace(chosenLatLng)
						}
					}
				}
			}
			10 -> {
				(receiver as com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment).lifecycleScope.launch {
					CloseButtonObserver(receiver, (owner as SpecialPlaceEditPageCollectionAdapter))
				}
			}
			// The toggle's current state is inverted. For example, a checked select-all toggle
			// sends false to modifyAllNotification.
			11 -> {
				(receiver as com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceResultFragment).viewModel.modifyAllNotification((!(owner as FragmentSpecialPlaceResultBinding).selectAllToggle.isChecked))
			}
			// This works like mode 11, but the inverted toggle state goes to the callback in
			// receiver instead of a view model.
			12 -> {
				((receiver as (Boolean) -> Unit)).invoke((!(owner as BottomSheetSpecialPlaceSettingBinding).selectAllToggle.isChecked))
			}
			13 -> {
				(this.receiver as com.drasaren.tomodoko.ui.stay.uncehck.SelectFriendToTagFragment).hideKeyboardAndDismiss(this.owner as com.drasaren.tomodoko.databinding.FragmentSelectFriendToTagBinding)
			}
			14 -> {
				// Shows the membership benefit dialog for the product's membership type
				(receiver as com.drasaren.tomodoko.ui.subscription.ProductDetailPageFragment).productId.let { productId ->
					when {
						// The plus check runs first, so an id matching both checks gets PLUS. An
						// id matching neither gives null, and then no dialog is shown.
						productId.isPlusId() -> com.drasaren.tomodoko.enums.MembershipType.PLUS.type
						productId.isPremiumId() -> com.drasaren.tomodoko.enums.MembershipType.PREMIUM.type
						else -> null
					}
				}
					?.let { type ->
						(this.owner as com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding).root.context.let { context ->
							DialogUtils.showMembershipBenefitDialog(context, type)
						}
					}
			}
			15 -> {
				// Shows the membership benefit dialog for the product's membership type
				(this.receiver as com.drasaren.tomodoko.ui.subscription.ProductDetailPageFragmentV2).let {
					// This works like mode 14, but it reads productId from the V2 fragment and
					// takes the context from the V2 binding.
					when {
						it.productId.isPlusId() -> com.drasaren.tomodoko.enums.MembershipType.PLUS.type
						it.productId.isPremiumId() -> com.drasaren.tomodoko.enums.MembershipType.PREMIUM.type
						else -> null
					}
				}
				?.let { type ->
					(owner as com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding).root.context.let { context ->
						DialogUtils.showMembershipBenefitDialog(context, type)
					}
				}
			}
			//------For FamilyPlanBottomSheet start
			16 -> {
				(this.receiver as FamilyPlanBottomSheet).showOptOutPlanPopupWindow(this.owner as BottomSheetFamilyPlanBinding)
			}
			// The view model's leaveFamily is called before the confirming dialog is dismissed.
			17 -> {
				(receiver as FamilyPlanBottomSheet).viewModel.leaveFamily()
				(this.owner as AlertDialog).dismiss()
			}
			//------For GotInvitedIntoPlanFragment start
			18 -> {
				(this.receiver as GotInvitedIntoPlanFragment).showRejectDialog(this.owner as FragmentGotInvitedIntoPlanBinding)
			}
			// The rejection goes to the view model before the dialog is dismissed.
			19 -> {
				(this.receiver as GotInvitedIntoPlanFragment).viewModel.reject()
				(this.owner as AlertDialog).dismiss()
			}

			// Only the entry's key reaches the callback, and its value is ignored.
			20 -> {
				(receiver as (Any?) -> Unit).invoke((owner as Map.Entry<*,*>).key)
			}

			// The callback receives the list's size, so an empty list gives 0.
			21 -> {
				(receiver as (Int) -> Unit).invoke((owner as List<*>).size)
			}
		}
		return Unit
	}
}
