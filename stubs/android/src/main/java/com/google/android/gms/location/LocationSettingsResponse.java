package com.google.android.gms.location;

/** Stand-in for Play services' LocationSettingsResponse (it needs the Play services app): the settings are met. */
public class LocationSettingsResponse {
}
