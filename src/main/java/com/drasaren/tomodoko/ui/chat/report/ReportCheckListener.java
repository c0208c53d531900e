/*
 * Forwards check-state changes from the report-message sheet's toggles back to that sheet. The
 * type chooses the block or not-block handler, and the stored view binding is passed along with
 * the button and its new state.
 */
package com.drasaren.tomodoko.ui.chat.report;

import android.widget.CompoundButton;

import com.drasaren.tomodoko.databinding.BottomSheetReportMessageBinding;

public final class ReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final ReportMessageBottomSheet sheet;
    public final BottomSheetReportMessageBinding binding;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Type 0 routes to the block handler, and every other type routes to the not-block
        // handler.
        switch (type) {
            case 0: {
                sheet.onBlockCheckedChanged(binding, compoundButton, z);
                break;
            }
            default: {
                sheet.onNotBlockCheckedChanged(binding, compoundButton, z);
                break;
            }
        }
    }

    /**
     * Here the type is the last parameter, after the sheet and the binding.
     */
    public ReportCheckListener(ReportMessageBottomSheet sheet, BottomSheetReportMessageBinding binding, int i) {
        this.type = i;
        this.sheet = sheet;
        this.binding = binding;
    }
}
