/*
 * Serves two click targets of an ImageIaa with one class. It holds the ImageIaa, a Context and its
 * show options. On click it passes all three, plus the clicked view, to either the image handler
 * or the OK-button handler.
 */
package com.synelix.commonlib.iaa.image;

import android.content.Context;
import android.view.View;

import com.synelix.commonlib.iaa.AbstractIaa;

public final class ImageIaaClickListener implements View.OnClickListener {
    public final Context context;
    public final AbstractIaa.ShowIaaOptions options;
    public final ImageIaa imageIaa;
    public final int type;

    public ImageIaaClickListener(ImageIaa imageIaa, Context context, AbstractIaa.ShowIaaOptions showIaaOptions, int type) {
        this.type = type;
        this.imageIaa = imageIaa;
        this.context = context;
        this.options = showIaaOptions;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 calls onImageClick; any other value, not only 1, calls onOkButtonClick.
        switch (type)
        {
            case 0:
                ImageIaa.onImageClick(this.imageIaa, this.context, this.options, view);
                return;
            default:
                ImageIaa.onOkButtonClick(this.imageIaa, this.context, this.options, view);
        }
    }
}
