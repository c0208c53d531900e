package com.drasaren.tomodoko.ui.chat.report;

import android.widget.CompoundButton;

import com.drasaren.tomodoko.databinding.BottomSheetReportMessageBinding;

/**
 * Holds the report sheet binding so both handlers can reach its views.
 */
public final class ReportCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final BottomSheetReportMessageBinding binding;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Type 0 handles the block option; any other value handles the not-block option.
        switch (type) {
            case 0: {
                ReportMessageBottomSheet.onBlockCheckedChanged(binding, compoundButton, z);
                break;
            }
            default: {
                ReportMessageBottomSheet.onNotBlockCheckedChanged(binding, compoundButton, z);
                break;
            }
        }
    }

    public ReportCheckListener(BottomSheetReportMessageBinding binding, int i) {
        this.type = i;
        this.binding = binding;
    }
}
