/*
 * Runs a keyboard or focus action on one text field, routed by type to a static helper in the chat
 * room, invitation, first-friend onboarding, edit name or custom status screens.
 */
package com.drasaren.tomodoko.ui.chat.room;

import com.google.android.material.textfield.TextInputEditText;
import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet;
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendFragment;
import com.drasaren.tomodoko.ui.profile.edit.EditNameFragment;
import com.drasaren.tomodoko.ui.profile.status.CustomPersonalStatusFragment;

public final class EditTextRunnable implements Runnable {
    public final int type;
    public final TextInputEditText editText;

    @Override
    public final void run() {
        // Types 0 to 5 map to one helper each, and any other value runs the custom-status
        // clear-focus-and-hide helper. For example, type 4 calls
        // EditNameFragment.requestKeyboardFocus with the stored field.
        switch (type) {
            case 0: {
                ChatRoomFragment.hideSoftKeyboard(editText);
                break;
            }
            case 1: {
                ChatRoomFragment.hideSoftKeyboardAndClearFocus(editText);
                break;
            }
            case 2: {
                InvitationBottomSheet.clearInputFocus(editText);
                break;
            }
            case 3: {
                AddFirstFriendFragment.clearFocusAndHideKeyboard(editText);
                break;
            }
            case 4: {
                EditNameFragment.requestKeyboardFocus(editText);
                break;
            }
            case 5: {
                CustomPersonalStatusFragment.requestFocusAndShowKeyboard(editText);
                break;
            }
            default: {
                CustomPersonalStatusFragment.clearFocusAndHideKeyboard(editText);
                break;
            }
        }
    }

    /**
     * The field comes first and the type second. Nothing here checks the field for null, so each
     * helper receives it exactly as stored.
     */
    public EditTextRunnable(TextInputEditText editText, int i) {
        this.type = i;
        this.editText = editText;
    }
}
