/*
 * Declares an abstract class with no members.
 */
package com.drasaren.tomodoko.ui.splash;

public abstract class SplashDirectionsTag {}
