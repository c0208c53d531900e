package com.drasaren.tomodoko.ui.profile.timeline.notification;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.R;

/**
 * Actions of the overlay graph (overlay_graph) that the single-timeline screen opens.
 */
public class SingleTimelineFragmentDirections {
    private SingleTimelineFragmentDirections() {
    }

    /**
     * The stay search screen reads its own keys, so the caller's bundle is handed on as it is.
     */
    @NonNull
    public static NavDirections actionSingleTimelineToStaySearchPopup(@NonNull Bundle bundle) {
        return new NavDirections() {
            @Override
            @NonNull
            public Bundle getArguments() {
                return new Bundle(bundle);
            }

            @Override
            public int getActionId() {
                return R.id.action_singleTimeline_to_staySearchPopup;
            }
        };
    }
}
