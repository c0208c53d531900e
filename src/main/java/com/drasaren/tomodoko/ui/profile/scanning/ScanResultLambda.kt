/*
 * Handles what a scan on ScanQRCodeFragment produces, reading result according to mode. Mode 0
 * takes a profile response and mode 1 an error code; any other mode passes a list of barcodes to
 * detectCardBarcodes. For a blocked profile, confirming the unblock dialog runs ScanActionLambda2
 * mode 0. Otherwise a user search result popup opens.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import android.os.Bundle
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.databinding.FragmentScanCardBinding
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.popup

class ScanResultLambda(private val receiver: ScanQRCodeFragment, private val owner: FragmentScanCardBinding, private val mode: Int) : Function1<Any?, Any?> {
	override fun invoke(result: Any?): Any? {
		when (mode) {

			0 -> {
				result as GetProfileByHandleOrEmailResponse
				// A null isBlocking counts as not blocking.
				if (result.isBlocking == true) {
					owner.root.context.let { context ->
						DialogUtils.showUnblockDialog(
							context,
							false,
							{},
							{ ScanActionLambda2(0, receiver, result)() },
						)
					}
				} else {
					(this.receiver as com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment).let {
						// The popup receives the scanned profile and is marked as opened from a
						// shared link. It also gets the fragment's addFriendEvent.
						UserSearchResultFragment().popup(it.childFragmentManager, Bundle().apply {
							putParcelable("profile", result.profile)
							putBoolean("isFromSharedLink", true)
							putString("addFriendEvent", it.addFriendEvent)
						})
					}
				}
			}
			1 -> {
				// A code of 40400 selects barcode_not_found. Any other code, including null,
				// selects cannot_get_friend_data.
				result as Int?
				(receiver as com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment).let { fragment ->
					with(DialogUtils) { (fragment).showDialog(
										   if (result == 40400) fragment.getString(R.string.barcode_not_found) else fragment.getString(R.string.cannot_get_friend_data),
										   null, null, ScanActionLambda(fragment, owner, 1)) }
				}
			}
			else -> {
				(this.receiver as com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment).detectCardBarcodes(
					(this.owner as com.drasaren.tomodoko.databinding.FragmentScanCardBinding),
					(result as List<Nothing>),
				)
			}
		}
		return Unit
	}

	/**
	 * The two-argument form sets mode to 0, the profile response case.
	 */
	constructor(fragment: com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeFragment, binding: com.drasaren.tomodoko.databinding.FragmentScanCardBinding, ) : this(fragment, binding, 0,)
}
