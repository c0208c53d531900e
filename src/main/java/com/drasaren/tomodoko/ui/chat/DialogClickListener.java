/*
 * Routes a click on a button inside an AlertDialog to one of fifteen static handlers, chosen by an
 * integer type fixed at construction. Each handler receives the same stored dialog and the clicked
 * view, so one listener class serves dialogs in the chat, dating, ghost mode, home, profile,
 * settings, family plan and shared dialog utility code.
 */
package com.drasaren.tomodoko.ui.chat;

import android.app.AlertDialog;
import android.view.View;

import com.drasaren.tomodoko.ui.dating.profile.action.DatingUserInteractBottomSheet;
import com.drasaren.tomodoko.ui.ghostmode.GhostModeBottomSheet;
import com.drasaren.tomodoko.ui.home.HomeFragment;
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet;
import com.drasaren.tomodoko.ui.setting.account.SettingAccountPageFragment;
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanBottomSheet;
import com.drasaren.tomodoko.ui.subscription.familyplan.events.GotInvitedIntoPlanFragment;
import com.drasaren.tomodoko.ui.subscription.familyplan.invitation.InvitePlanMemberBottomSheet;
import com.drasaren.tomodoko.utility.DialogUtils;

/**
 * Holds no state beyond the type and dialog, so the same instance gives the same routing on every
 * click.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // Types 0 to 13 each select one fixed handler. For example, type 7 calls
        // FamilyPlanBottomSheet.onDialogCancelClick with the stored dialog and the clicked view.
        switch (type) {
            case 0: {
                RoomListBottomSheet.onDialogClick(dialog, view);
                break;
            }
            case 1: {
                DatingUserInteractBottomSheet.onDeleteCancelled(dialog, view);
                break;
            }
            case 2: {
                GhostModeBottomSheet.onDismissDialogClicked(dialog, view);
                break;
            }
            case 3: {
                HomeFragment.onDialogDismissClick(dialog, view);
                break;
            }
            case 4: {
                ProfileBottomSheet.dismissSmsDialog(dialog, view);
                break;
            }
            case 5: {
                SettingAccountPageFragment.dismissSmsDialog(dialog, view);
                break;
            }
            case 6: {
                FamilyPlanBottomSheet.onDialogConfirmClick(dialog, view);
                break;
            }
            case 7: {
                FamilyPlanBottomSheet.onDialogCancelClick(dialog, view);
                break;
            }
            case 8: {
                GotInvitedIntoPlanFragment.dismissDialog(dialog, view);
                break;
            }
            case 9: {
                InvitePlanMemberBottomSheet.onDismissClick(dialog, view);
                break;
            }
            case 10: {
                DialogUtils.onNavigateToStoreRateDismissClick(dialog, view);
                break;
            }
            case 11: {
                DialogUtils.onUserBlockedReminderCloseClick(dialog, view);
                break;
            }
            case 12: {
                DialogUtils.onBlockCancelClick(dialog, view);
                break;
            }
            case 13: {
                DialogUtils.onDeleteCheckCancelClick(dialog, view);
                break;
            }
            // Reached by every type outside 0 to 13, including negatives and 14 or above, so an
            // out-of-range value still runs this close handler rather than doing nothing.
            default: {
                DialogUtils.onMembershipBenefitV2CloseClick(dialog, view);
                break;
            }
        }
    }

    /**
     * The dialog comes first and the type second; both are final, so the routing cannot change
     * after construction.
     */
    public DialogClickListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}
