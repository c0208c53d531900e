/*
 * Minimal RecyclerView holder that keeps only the item view, with no bound fields or logic.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GiftHistoryViewHolder2 extends RecyclerView.ViewHolder {
    public GiftHistoryViewHolder2(View view) {
        super(view);
    }
}
