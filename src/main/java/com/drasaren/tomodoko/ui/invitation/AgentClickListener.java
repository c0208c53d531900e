/*
 * Click listener bound to one adapter and one AgentProfile. Type 0 forwards clicks to the holder's
 * add-friend handler and every other type to the ignore handler, passing the adapter, profile and
 * clicked view.
 */
package com.drasaren.tomodoko.ui.invitation;

import android.view.View;

import com.drasaren.tomodoko.data.user.AgentProfile;

public final class AgentClickListener implements View.OnClickListener {
  public final int type;
  public final PYMKAdapter adapter;
  public final AgentProfile profile;

  public AgentClickListener(PYMKAdapter adapter, AgentProfile profile, int type) {
    this.type = type;
    this.adapter = adapter;
    this.profile = profile;
  }

  @Override
  public final void onClick(View v) {
    switch (this.type) {
      case 0:
        PYMKAdapter.AgentViewHolder.onAddFriendClick(this.adapter, this.profile, v);
        return;
      default:
        PYMKAdapter.AgentViewHolder.onIgnoreClick(this.adapter, this.profile, v);
    }
  }
}
