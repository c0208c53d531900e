/*
 * Dispatches clicks on the edit-mark screen to five numbered static handlers on the fragment, each
 * given the view binding, the fragment and the clicked view. The two constructors take the binding
 * and the fragment in opposite order but store them the same way, so either can be used. Only the
 * action code decides which handler runs.
 */
package com.drasaren.tomodoko.ui.stay.uncehck;

import android.view.View;

import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding;

public final class EditMarkClickListener implements View.OnClickListener {
    public final int action;
    public final EditMarkFragment fragment;
    public final FragmentEditMarkBinding binding;

    /**
     * Differs from the other constructor only in argument order; the listeners they build behave
     * the same.
     */
    public EditMarkClickListener(FragmentEditMarkBinding fragmentEditMarkBinding, EditMarkFragment editMarkFragment, int action) {
        this.action = action;
        this.binding = fragmentEditMarkBinding;
        this.fragment = editMarkFragment;
    }

    public EditMarkClickListener(EditMarkFragment editMarkFragment, FragmentEditMarkBinding fragmentEditMarkBinding, int action) {
        this.action = action;
        this.fragment = editMarkFragment;
        this.binding = fragmentEditMarkBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        FragmentEditMarkBinding fragmentEditMarkBinding = this.binding;
        EditMarkFragment editMarkFragment = this.fragment;
        // Codes 0 to 3 call the handler with the same number; any other value, such as 4 or -1,
        // runs handler 4.
        switch (action) {
            case 0:
                EditMarkFragment.onEditMarkClick0(fragmentEditMarkBinding, editMarkFragment, view);
                return;
            case 1:
                EditMarkFragment.onEditMarkClick1(fragmentEditMarkBinding, editMarkFragment, view);
                return;
            case 2:
                EditMarkFragment.onEditMarkClick2(fragmentEditMarkBinding, editMarkFragment, view);
                return;
            case 3:
                EditMarkFragment.onEditMarkClick3(fragmentEditMarkBinding, editMarkFragment, view);
                return;
            default:
                EditMarkFragment.onEditMarkClick4(fragmentEditMarkBinding, editMarkFragment, view);
                return;
        }
    }
}
