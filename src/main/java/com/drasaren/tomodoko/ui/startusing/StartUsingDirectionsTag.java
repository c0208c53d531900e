/*
 * Declares an abstract class with no members.
 */
package com.drasaren.tomodoko.ui.startusing;

public abstract class StartUsingDirectionsTag {}
