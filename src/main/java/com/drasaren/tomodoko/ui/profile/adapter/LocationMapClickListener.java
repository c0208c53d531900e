/*
 * Map-click listener for a location item in the profile timeline. It hands the tapped coordinates,
 * together with its view holder and item, to one of two static LocationViewHolder handlers chosen
 * by id.
 */
package com.drasaren.tomodoko.ui.profile.adapter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel;

public final class LocationMapClickListener implements GoogleMap.OnMapClickListener {
    public final int id;
    public final LocationViewHolder viewHolder;
    public final TimelineUiModel.LocationItem item;

    public LocationMapClickListener(LocationViewHolder viewHolder, TimelineUiModel.LocationItem item, int id) {
        this.id = id;
        this.viewHolder = viewHolder;
        this.item = item;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // Id 0 goes to bindItem$lambda$0; any other id goes to
        // bindItem$lambda$2$lambda$1$lambda$0.
        if (this.id != 0) {
            LocationViewHolder.bindItem$lambda$2$lambda$1$lambda$0(this.viewHolder, this.item, latLng);
        } else {
            LocationViewHolder.bindItem$lambda$0(this.viewHolder, this.item, latLng);
        }
    }
}
