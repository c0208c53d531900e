/*
 * Forwards each animation frame to a static scaling method, together with the start and end values
 * fixed at construction. The method reads the current progress from the animator.
 */
package com.drasaren.tomodoko.ui.marker;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

// Animation update listener shared by marker views; the variant selects the target view.
public final class MarkerScaleAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final ConstraintLayout layout;
    public final float endValue;
    public final float startValue;

    /**
     * The arguments come in from-then-to order, and the fields keep the same meaning despite the
     * order of assignment.
     */
    public MarkerScaleAnimationListener(ConstraintLayout layout, float fromValue, float toValue, int variant) {
        this.variant = variant;
        this.layout = layout;
        this.endValue = toValue;
        this.startValue = fromValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // 0 drives the special landmark focus scale; any other value drives the unchecked marker
        // scale.
        switch (variant) {
            case 0:
                SpecialLandmarkView.applyFocusScale(layout, startValue, endValue, animator);
                return;
            default:
                UnCheckedMarkerView.updateScale(layout, startValue, endValue, animator);
                return;
        }
    }
}
