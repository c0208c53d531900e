package com.drasaren.tomodoko.ui.home;

// Parameter type that distinguishes the accessor constructor of HomeFragmentArgs.
public abstract class SyntheticArgsMarker {
}
