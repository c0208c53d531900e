/*
 * Packs a marker, a scale and a card so that a radius update on an AgentMarkerView can be posted
 * and run later as a Runnable.
 */
package com.drasaren.tomodoko.ui.marker;

import androidx.cardview.widget.CardView;

// Runnable for AgentMarkerView card updates; the variant selects the action.
public final class AgentMarkerCardRunnable implements Runnable {
    public final int variant;
    public final AgentMarkerView marker;
    public final float scale;
    public final CardView card;

    public AgentMarkerCardRunnable(AgentMarkerView marker, float scale, CardView card, int variant) {
        this.variant = variant;
        this.marker = marker;
        this.scale = scale;
        this.card = card;
    }

    @Override
    public final void run() {
        // Variant 0 applies the accuracy radius. Any other value applies the zoom radius, so 1 and
        // 5 behave alike.
        switch (variant) {
            case 0:
                AgentMarkerView.applyAccuracyRadius(marker, scale, card);
                return;
            default:
                AgentMarkerView.applyZoomRadius(marker, scale, card);
                return;
        }
    }
}
