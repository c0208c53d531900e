/*
 * Empty abstract type that FootprintFragmentArgs takes, passed as null, to tell a constructor
 * overload apart.
 */
package com.drasaren.tomodoko.ui.footprint;

public abstract class DefaultConstructorMarker2 {
}
