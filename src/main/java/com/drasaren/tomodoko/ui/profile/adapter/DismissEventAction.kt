/*
 * A zero-argument callable that only forwards to the holder's dismissEvent.
 */
package com.drasaren.tomodoko.ui.profile.adapter

class DismissEventAction(private val holder: FriendListInProfileAdapter.FriendViewHolder) :
  () -> Unit {
  override fun invoke() {
    holder.dismissEvent()
  }
}
