/*
 * Shares one focus-change listener class between two screens. Type 0 casts the stored binding and
 * fragment to the invitation sheet's types and calls its handler; any other type casts them to the
 * add-first-friend fragment's types. The casts work only if the type was paired with a matching
 * binding and fragment.
 */
package com.drasaren.tomodoko.ui.invitation;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding;
import com.drasaren.tomodoko.databinding.FragmentAddFirstFriendBinding;
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendFragment;

public final class FocusChangeListener implements View.OnFocusChangeListener {
  public final int type;
  /**
   * Held as base types so either screen's binding fits; a mismatched pairing fails with
   * ClassCastException on the first focus change, not at construction.
   */
  public final ViewBinding binding;
  public final BottomSheetDialogFragment fragment;

  public FocusChangeListener(ViewBinding binding, BottomSheetDialogFragment fragment, int type) {
    this.type = type;
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public final void onFocusChange(View v, boolean focused) {
    switch (this.type) {
      case 0:
        InvitationBottomSheet.onFocusChanged((BottomSheetInvitationBinding) this.binding, (InvitationBottomSheet) this.fragment, v, focused);
        return;
      default:
        AddFirstFriendFragment.onInputFocusChanged((FragmentAddFirstFriendBinding) this.binding, (AddFirstFriendFragment) this.fragment, v, focused);
    }
  }
}
