/*
 * Lets a marker image action be posted as a Runnable. The action is either the cluster animation
 * or a scale change on a checked marker's ImageView.
 */
package com.drasaren.tomodoko.ui.marker;

import android.widget.ImageView;

// Runnable shared by marker views; the variant selects the image action.
public final class MarkerImageRunnable implements Runnable {
    public final int variant;
    public final ImageView imageView;

    public MarkerImageRunnable(ImageView imageView, int variant) {
        this.variant = variant;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // 0 starts the cluster animation, 1 scales up and 2 scales down. Any other value resets
        // the scale.
        switch (variant) {
            case 0:
                AgentClusterView.startClusterAnimation(imageView);
                return;
            case 1:
                CheckedMarkerView.scaleUp(imageView);
                return;
            case 2:
                CheckedMarkerView.scaleDown(imageView);
                return;
            default:
                CheckedMarkerView.resetScale(imageView);
                return;
        }
    }
}
