/*
 * One touch listener class serves all overlay marker kinds. It forwards each event to the matching
 * static handler in MapOverlayLayout, after casting the marker to the type that the variant names.
 * The handler's return value tells Android whether the touch was consumed.
 */
package com.drasaren.tomodoko.ui.marker;

import android.view.MotionEvent;
import android.view.View;

// Touch listener for overlay markers; the variant selects the marker type.
public final class MapMarkerTouchListener implements View.OnTouchListener {
    public final int variant;
    public final MapOverlayLayout overlay;
    public final MarkerView marker;

    public MapMarkerTouchListener(MapOverlayLayout overlay, MarkerView marker, int variant) {
        this.variant = variant;
        this.overlay = overlay;
        this.marker = marker;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // 0 is the self precise location marker, 1 is checked, 2 is unchecked, 3 is an agent
        // cluster and 4 is an agent marker; any other value is a special landmark. The variant
        // must match the marker's class, or the cast throws ClassCastException.
        switch (variant) {
            case 0:
                return MapOverlayLayout.onSelfPreciseLocationTouch(overlay, (SelfPreciseLocationMarkerView) marker, view, event);
            case 1:
                return MapOverlayLayout.onCheckedMarkerTouch(overlay, (CheckedMarkerView) marker, view, event);
            case 2:
                return MapOverlayLayout.onUncheckMarkerTouch(overlay, (UnCheckedMarkerView) marker, view, event);
            case 3:
                return MapOverlayLayout.onAgentClusterTouch(overlay, (AgentClusterView) marker, view, event);
            case 4:
                return MapOverlayLayout.onAgentMarkerTouch(overlay, (AgentMarkerView) marker, view, event);
            default:
                return MapOverlayLayout.onSpecialLandmarkTouch(overlay, (SpecialLandmarkView) marker, view, event);
        }
    }
}
