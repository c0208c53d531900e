/*
 * RecyclerView view holder that only wraps the given item view, adding no state or binding of its
 * own.
 */
package com.drasaren.tomodoko.ui.profile.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ProfileSecondaryViewHolder extends RecyclerView.ViewHolder {
    public ProfileSecondaryViewHolder(View itemView) {
        super(itemView);
    }
}
