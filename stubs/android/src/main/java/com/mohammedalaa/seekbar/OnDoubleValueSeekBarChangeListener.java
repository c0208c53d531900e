package com.mohammedalaa.seekbar;

/** Stand-in for the range seek bar's listener (the JitPack library com.mohammedalaa.seekbar is not served). */
public interface OnDoubleValueSeekBarChangeListener {
    void onValueChanged(DoubleValueSeekBarView seekBar, int currentMin, int currentMax, boolean fromUser);

    void onStartTrackingTouch(DoubleValueSeekBarView seekBar, int currentMin, int currentMax);

    void onStopTrackingTouch(DoubleValueSeekBarView seekBar, int currentMin, int currentMax);
}
