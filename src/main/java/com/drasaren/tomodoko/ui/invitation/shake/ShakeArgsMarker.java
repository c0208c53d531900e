/*
 * Empty abstract class; ShakeResultFragmentArgs takes it as an ignored constructor parameter.
 */
package com.drasaren.tomodoko.ui.invitation.shake;

public abstract class ShakeArgsMarker {
}
