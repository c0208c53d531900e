/*
 * Routes a click to one of two dismissOnClick handlers for the same ImageIaa. Type 0 goes to the
 * handler in ImageIaa$loadImage$loadImageCallback$1, and every other value goes to the one in
 * ImageIaa$startCountdown$1; the clicked view is passed along.
 */
package com.synelix.commonlib.iaa.image;

import android.view.View;

public final class ImageIaaActionClickListener implements View.OnClickListener {
    public final ImageIaa imageIaa;
    public final int type;

    public ImageIaaActionClickListener(ImageIaa imageIaa, int type) {
        this.type = type;
        this.imageIaa = imageIaa;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (type)
        {
            case 0:
                ImageIaa$loadImage$loadImageCallback$1.dismissOnClick(this.imageIaa, view);
                return;
            default:
                ImageIaa$startCountdown$1.dismissOnClick(this.imageIaa, view);
        }
    }
}
