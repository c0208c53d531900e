/*
 * Handles long presses for chat media view holders and sticker list items, with kind choosing
 * which static handler answers.
 */
package com.drasaren.tomodoko.ui.chat.room.viewholder;

import android.view.View;

import com.drasaren.tomodoko.ui.chat.sticker.StickerListAdapter;

public final class ViewHolderLongClickListener implements View.OnLongClickListener {
    public final int kind;

    public ViewHolderLongClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                return ViewHolderSingleMediaByOther.alwaysTrue(view);
            case 1:
                return ViewHolderSingleMediaBySelf.alwaysTrue(view);
            case 2:
                return StickerListAdapter.ViewHolder.onClickBlocked(view);
            // The returned boolean follows Android's rule: true consumes the long click, false
            // lets it continue. Kinds 3 and above all reach this branch.
            default:
                return StickerListAdapter.ViewHolder.onLongClickBlocked(view);
        }
    }
}
