/*
 * Click listener for profile picture holder views that calls one of two static ViewHolder handlers
 * with the adapter, the holder binding and the picture list. The constructor chosen fixes which
 * handler runs: both constructors take the same three objects, and only their parameter order
 * tells them apart.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture;

import android.view.View;

import com.drasaren.tomodoko.databinding.AdapterProfilePictureHolderBinding;

import java.util.List;

public final class ProfilePictureClickListener implements View.OnClickListener {
    // Selects which click handler runs
    public final int type;
    public final AdapterProfilePictureHolderBinding binding;
    public final ProfilePictureHolderAdapter adapter;
    public final List pictures;

    /**
     * The adapter, binding, list order sets type 1, so clicks go to onPictureHolderClick.
     */
    public ProfilePictureClickListener(ProfilePictureHolderAdapter profilePictureHolderAdapter, AdapterProfilePictureHolderBinding adapterProfilePictureHolderBinding, List list) {
        this.type = 1;
        this.adapter = profilePictureHolderAdapter;
        this.binding = adapterProfilePictureHolderBinding;
        this.pictures = list;
    }

    /**
     * The adapter, list, binding order sets type 0, so clicks go to onPictureClick.
     */
    public ProfilePictureClickListener(ProfilePictureHolderAdapter profilePictureHolderAdapter, List list, AdapterProfilePictureHolderBinding adapterProfilePictureHolderBinding) {
        this.type = 0;
        this.adapter = profilePictureHolderAdapter;
        this.pictures = list;
        this.binding = adapterProfilePictureHolderBinding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ProfilePictureHolderAdapter.ViewHolder.onPictureClick(this.adapter, this.binding, this.pictures, view);
                return;
            default:
                ProfilePictureHolderAdapter.ViewHolder.onPictureHolderClick(this.adapter, this.binding, this.pictures, view);
                return;
        }
    }
}
