/*
 * Applies a deferred fade step to an AgentMarkerView: it optionally hides the view, sets the alpha
 * of the whole marker and scales only its agentBody child.
 */
package com.drasaren.tomodoko.ui.marker;

import android.view.View;

public final class AgentMarkerFadeRunnable implements Runnable {
    public final boolean hide;
    public final AgentMarkerView marker;
    public final float alpha;
    public final float scale;

    public AgentMarkerFadeRunnable(AgentMarkerView marker, boolean shouldHide, float alpha, float scale) {
        this.hide = shouldHide;
        this.marker = marker;
        this.alpha = alpha;
        this.scale = scale;
    }

    @Override
    public final void run() {
        // Alpha and scale are still applied after hiding, so the view keeps these values if it is
        // shown again.
        if (hide) {
            marker.setVisibility(View.GONE);
        }

        marker.setAlpha(alpha);
        View view = marker.getBinding().agentBody;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
