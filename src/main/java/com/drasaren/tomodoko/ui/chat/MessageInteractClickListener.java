/*
 * Forwards a click to one of three static MessageInteractFragment handlers (unsend, report or
 * hide), chosen by a type fixed at construction. It passes along the fragment it holds.
 */
package com.drasaren.tomodoko.ui.chat;

import android.view.View;

public final class MessageInteractClickListener implements View.OnClickListener {
    public final int type;
    public final MessageInteractFragment fragment;

    @Override
    public final void onClick(View view) {
        // Any type other than 0 or 1, including negatives, runs the hide handler.
        switch (type) {
            case 0: {
                MessageInteractFragment.onUnsendClick(fragment, view);
                break;
            }
            case 1: {
                MessageInteractFragment.onReportClick(fragment, view);
                break;
            }
            default: {
                MessageInteractFragment.onHideClick(fragment, view);
                break;
            }
        }
    }

    public MessageInteractClickListener(MessageInteractFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
