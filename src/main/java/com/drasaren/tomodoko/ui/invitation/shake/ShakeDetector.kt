/*
 * Named acceleration threshold levels for shake sensitivity; the default threshold takes the
 * medium level.
 */
package com.drasaren.tomodoko.ui.invitation.shake

private const val SENSITIVITY_LIGHT = 11
private const val SENSITIVITY_MEDIUM = 13
private const val SENSITIVITY_HARD = 15
private const val DEFAULT_ACCELERATION_THRESHOLD = SENSITIVITY_MEDIUM
