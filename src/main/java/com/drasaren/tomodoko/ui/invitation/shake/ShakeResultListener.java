/*
 * Fragment result listener that forwards a result to one of three static handlers on
 * ShakeInvitationFragment, chosen by the kind fixed at construction. The request key and bundle
 * are handed on untouched, together with the fragment.
 */
package com.drasaren.tomodoko.ui.invitation.shake;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class ShakeResultListener implements FragmentResultListener {
    // Selects which fragment callback this listener forwards to.
    public final int kind;
    public final ShakeInvitationFragment fragment;

    public ShakeResultListener(ShakeInvitationFragment shakeInvitationFragment, int i) {
        this.kind = i;
        this.fragment = shakeInvitationFragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        int i = this.kind;
        ShakeInvitationFragment shakeInvitationFragment = this.fragment;
        switch (i) {
            case 0:
                ShakeInvitationFragment.resumeSensorOnSubscriptionResult(shakeInvitationFragment, str, bundle);
                return;
            case 1:
                ShakeInvitationFragment.resumeSensorOnUpgradeResult(shakeInvitationFragment, str, bundle);
                return;
            // Any kind other than 0 or 1, including negative values, goes to the rating handler.
            default:
                ShakeInvitationFragment.showInviteRatingOnResult(shakeInvitationFragment, str, bundle);
                return;
        }
    }
}
