/*
 * A ValueAnimator update listener that passes each animation frame, with the start and end values
 * fixed at construction, to one of two static scale handlers. Mode 0 drives a
 * DragToZoomConstraintLayout, and every other mode drives a SubscriptionCompletedFragment frame.
 */
package com.drasaren.tomodoko.ui.home;

import android.animation.ValueAnimator;
import android.view.View;

import com.drasaren.tomodoko.ui.subscription.SubscriptionCompletedFragment;

public final class ZoomAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final View view;

    public final float fromValue;

    public final float toValue;

    public ZoomAnimationUpdateListener(final View view, final float fromValue, final float toValue, final int mode) {
        this.mode = mode;
        this.view = view;
        this.fromValue = fromValue;
        this.toValue = toValue;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator a) {
        switch (this.mode) {
            case 0:
                // The view is cast here, so with mode 0 it must be a DragToZoomConstraintLayout,
                // or the first frame throws ClassCastException.
                DragToZoomConstraintLayout.onZoomAnimationUpdate((DragToZoomConstraintLayout) this.view, this.fromValue, this.toValue, a);
                break;
            default:
                // Covers every mode other than 0 and accepts any View, with no cast.
                SubscriptionCompletedFragment.onScaleFrame(this.view, this.fromValue, this.toValue, a);
                break;
        }
    }
}
