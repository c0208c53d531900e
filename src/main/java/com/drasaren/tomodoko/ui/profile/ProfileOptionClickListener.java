/*
 * Click listener for profile options shown in a popup. It holds the bottom sheet, the clicked
 * profile and the popup window, and passes all three plus the clicked view to a static
 * ProfileBottomSheet handler picked by id.
 */
package com.drasaren.tomodoko.ui.profile;

import android.view.View;
import android.widget.PopupWindow;

import com.drasaren.tomodoko.data.user.ShortProfile;

public final class ProfileOptionClickListener implements View.OnClickListener {
    public final int id;
    public final ProfileBottomSheet bottomSheet;
    public final ShortProfile userProfile;
    public final PopupWindow popup;

    public ProfileOptionClickListener(ProfileBottomSheet bottomSheet, ShortProfile userProfile, PopupWindow popup, int id) {
        this.id = id;
        this.bottomSheet = bottomSheet;
        this.userProfile = userProfile;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        ShortProfile shortProfile = this.userProfile;
        PopupWindow popupWindow = this.popup;
        // Id 0 runs onDeleteFriendClick$lambda$28; any nonzero id runs
        // onBlockUserClick$lambda$27$lambda$26.
        if (this.id != 0) {
            ProfileBottomSheet.onBlockUserClick$lambda$27$lambda$26(this.bottomSheet, shortProfile, popupWindow, view);
        } else {
            ProfileBottomSheet.onDeleteFriendClick$lambda$28(this.bottomSheet, shortProfile, popupWindow, view);
        }
    }
}
