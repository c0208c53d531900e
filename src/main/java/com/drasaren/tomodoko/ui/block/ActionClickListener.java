/*
 * Click listener shared by many screens. which selects one of ten static handlers, and the owner,
 * item and extra objects captured at construction are cast to that handler's parameter types
 * before the clicked view is passed along. The meaning of each slot differs per case, so whoever
 * creates the listener must pair the which value with objects of the matching types.
 */
package com.drasaren.tomodoko.ui.block;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.drasaren.tomodoko.data.user.AgentProfile;
import com.drasaren.tomodoko.data.user.ShortProfile;
import com.drasaren.tomodoko.databinding.DialogWithNeverRemindOptionBinding;
import com.drasaren.tomodoko.databinding.FragmentSyteRaBinding;
import com.drasaren.tomodoko.ui.chat.sticker.StickerItemUiModel;
import com.drasaren.tomodoko.ui.chat.sticker.StickerListAdapter;
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet;
import com.drasaren.tomodoko.ui.dating.profile.action.DatingUserInteractBottomSheet;
import com.drasaren.tomodoko.ui.ghostmode.GhostModeAdapter;
import com.drasaren.tomodoko.ui.ghostmode.GhostModeUiModel;
import com.drasaren.tomodoko.ui.home.HomeFragment;
import com.drasaren.tomodoko.ui.sytera.SyteRaFragment;
import com.drasaren.tomodoko.ui.setting.AccountSettingUiModel;
import com.drasaren.tomodoko.ui.setting.account.viewholder.DebugInfoViewHolder;
import com.drasaren.tomodoko.utility.DialogUtils;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which click handler is called with the three captured values.
    public final int which;
    public final Object owner;
    public final Object item;
    public final Object extra;

    /**
     * Unlike the other dispatch listeners here, which comes first in the argument list.
     */
    public ActionClickListener(int which, Object owner, Object item, Object extra) {
        this.which = which;
        this.owner = owner;
        this.item = item;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        int which = this.which;
        Object extra = this.extra;
        Object item = this.item;
        Object owner = this.owner;
        // Casts happen only at click time, so a mismatched object surfaces as ClassCastException
        // on the click rather than at construction. Case 5, for instance, needs item to be an
        // Integer.
        switch (which) {
            case 0:
                BlockedUserListAdapter.ViewHolder.onBlockedUserClick((BlockedUserListAdapter) owner, (AgentProfile) item, (BlockedUserListAdapter.ViewHolder) extra, view);
                return;
            case 1:
                // Here owner is the view holder and item is the adapter. This is the reverse of
                // case 0, where the adapter is owner and the holder is extra.
                StickerListAdapter.ViewHolder.onStickerClick((StickerListAdapter.ViewHolder) owner, (StickerListAdapter) item, (StickerItemUiModel) extra, view);
                return;
            case 2:
                DatingProfileBottomSheet.onDialogButtonClick((DatingProfileBottomSheet) owner, (String) item, (AlertDialog) extra, view);
                return;
            case 3:
                DatingUserInteractBottomSheet.onDialogButtonClick((DatingUserInteractBottomSheet) owner, (ShortProfile) item, (AlertDialog) extra, view);
                return;
            case 4:
                GhostModeAdapter.ViewHolderUser.onUserItemClick((GhostModeAdapter) owner, (AgentProfile) item, (GhostModeUiModel.UserItem) extra, view);
                return;
            case 5:
                HomeFragment.onDialogButtonClick((HomeFragment) owner, (Integer) item, (AlertDialog) extra, view);
                return;
            case 6:
                // Here owner is a view binding, the fragment travels in extra, and item is a List.
                SyteRaFragment.onSyteRaClick((FragmentSyteRaBinding) owner, (List) item, (SyteRaFragment) extra, view);
                return;
            case 7:
                DebugInfoViewHolder.onDebugInfoClick((DebugInfoViewHolder) owner, (TextView) item, (AccountSettingUiModel.DebugInfoItem) extra, view);
                return;
            case 8:
                DialogUtils.onDeleteCheckConfirmClick((Function1) owner, (ShortProfile) item, (AlertDialog) extra, view);
                return;
            // Any which other than 0 through 8 reaches this handler, so the value 9 and
            // out-of-range values behave alike.
            default:
                DialogUtils.onNeverRemindPositiveClick((Function1) owner, (DialogWithNeverRemindOptionBinding) item, (AlertDialog) extra, view);
                return;
        }
    }
}
