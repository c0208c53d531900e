/*
 * Click listener for a friend request row whose action depends on which constructor was called.
 * The (profile, fragment) order sets mode 0 and blocks; the (fragment, profile) order sets mode 1
 * and accepts.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest;

import android.view.View;

import com.drasaren.tomodoko.data.user.AgentProfile;

public final class FriendRequestClickListener implements View.OnClickListener {
  public final int mode;
  public final AgentProfile profile;
  public final FriendRequestFragment fragment;

  public FriendRequestClickListener(AgentProfile profile, FriendRequestFragment fragment) {
    this.mode = 0;
    this.profile = profile;
    this.fragment = fragment;
  }

  /**
   * Only the argument order separates this from the other constructor, so swapping arguments at a
   * call site swaps accept and block.
   */
  public FriendRequestClickListener(FriendRequestFragment fragment, AgentProfile profile) {
    this.mode = 1;
    this.fragment = fragment;
    this.profile = profile;
  }

  @Override
  public final void onClick(View v) {
    switch (this.mode) {
      case 0:
        FriendRequestFragment.onBlockClick(this.profile, this.fragment, v);
        return;
      default:
        FriendRequestFragment.onAcceptClick(this.profile, this.fragment, v);
    }
  }
}
