package com.drasaren.tomodoko.ui.login;

// Marker type used only as a parameter of the public direction constructors.
public abstract class LoginBaseStub {
}
