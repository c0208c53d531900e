package com.drasaren.tomodoko.ui.home;

// Parameter type that distinguishes the accessor constructor of ActionHomeFragmentToOnBoardingFragment.
public abstract class SyntheticDirectionsMarker {
}
