/*
 * Declares an empty final class with no fields or methods.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit;

public final class SpecialPlaceEditPlaceholder {}
