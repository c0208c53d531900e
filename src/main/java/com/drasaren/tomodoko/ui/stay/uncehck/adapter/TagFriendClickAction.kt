/*
 * Forwards a tagged-friend row click to TagFriendAdapter's argument-free onItemClick.
 */
package com.drasaren.tomodoko.ui.stay.uncehck.adapter

class TagFriendClickAction(val tagAdapter:TagFriendAdapter) : () -> Unit {
    override fun invoke() {
        tagAdapter.onItemClick.invoke()
    }
}
