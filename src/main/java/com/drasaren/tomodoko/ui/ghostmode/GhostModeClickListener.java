/*
 * Gives several buttons of the ghost-mode bottom sheet one click-listener class. The index fixed
 * at construction picks which static handler of the sheet receives each click, along with the
 * clicked view.
 */
package com.drasaren.tomodoko.ui.ghostmode;

import android.view.View;

public final class GhostModeClickListener implements View.OnClickListener {
    public final int index;
    public final GhostModeBottomSheet sheet;

    public GhostModeClickListener(final GhostModeBottomSheet sheet, final int index) {
        this.index = index;
        this.sheet = sheet;
    }

    @Override
    public void onClick(final View v) {
        // Only 0 and 1 are matched explicitly, so any other index, including a negative one,
        // reaches the tertiary handler.
        switch (this.index) {
            case 0:
                GhostModeBottomSheet.onPrimaryButtonClick(this.sheet, v);
                break;
            case 1:
                GhostModeBottomSheet.onSecondaryButtonClick(this.sheet, v);
                break;
            default:
                GhostModeBottomSheet.onTertiaryButtonClick(this.sheet, v);
                break;
        }
    }
}
