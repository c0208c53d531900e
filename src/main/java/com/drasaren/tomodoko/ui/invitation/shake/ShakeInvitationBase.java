package com.drasaren.tomodoko.ui.invitation.shake;

// Empty base type without members.
public abstract class ShakeInvitationBase {
}
