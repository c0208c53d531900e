/*
 * Relays each frame of a ValueAnimator to SendMediaFileOptions as either an expand update or a
 * collapse update. Each update carries the fixed offset and height captured at construction.
 */
package com.drasaren.tomodoko.ui.chat.component;

import android.animation.ValueAnimator;

public final class SendMediaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final SendMediaFileOptions options;
    public final float offset;
    public final int height;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 expands and passes height before offset; any other type collapses and passes
        // offset before height.
        switch (type) {
            case 0: {
                options.onExpandAnimationUpdate(height, offset, valueAnimator);
                break;
            }
            default: {
                options.onCollapseAnimationUpdate(offset, height, valueAnimator);
                break;
            }
        }
    }

    /**
     * The two constructors differ only in parameter order: (float, int) builds the collapse
     * listener, type 1.
     */
    public SendMediaAnimationListener(SendMediaFileOptions sendMediaFileOptions, float f, int i2) {
        this.type = 1;
        this.options = sendMediaFileOptions;
        this.offset = f;
        this.height = i2;
    }

    /**
     * (int, float) builds the expand listener, type 0, so the argument order alone selects the
     * animation direction.
     */
    public SendMediaAnimationListener(SendMediaFileOptions sendMediaFileOptions, int i2, float f) {
        this.type = 0;
        this.options = sendMediaFileOptions;
        this.height = i2;
        this.offset = f;
    }
}
