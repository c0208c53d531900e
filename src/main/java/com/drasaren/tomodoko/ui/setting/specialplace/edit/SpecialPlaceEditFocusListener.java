/*
 * Focus-change listener for the special place edit detail screen. It forwards each focus change,
 * together with the binding it was built with, to one of two static handlers on
 * SpecialPlaceEditDetailFragment, chosen by caseId.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit;

import android.view.View;

import com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding;

public final class SpecialPlaceEditFocusListener implements View.OnFocusChangeListener {
    // Selects which fragment handler receives the focus change
    public final int caseId;
    public final FragmentSpecialPlaceEditDetailBinding binding;

    public SpecialPlaceEditFocusListener(FragmentSpecialPlaceEditDetailBinding binding, int caseId) {
        this.caseId = caseId;
        this.binding = binding;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (caseId) {
            case 0:
                SpecialPlaceEditDetailFragment.onFirstInputFocusChange(binding, view, hasFocus);
                return;
            // Every caseId other than 0 lands here, so 1, 7 or -1 all reach the second input
            // handler.
            default:
                SpecialPlaceEditDetailFragment.onSecondInputFocusChange(binding, view, hasFocus);
                return;
        }
    }
}
