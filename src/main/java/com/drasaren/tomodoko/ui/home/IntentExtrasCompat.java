/*
 * Static wrappers around the class-typed Intent and Bundle extra getters and the listener-based
 * Geocoder lookups. Each wrapper fixes the expected class and, in most cases, the key. The typed
 * getter overloads, PackageInfoFlags and the Geocoder listener overloads exist only from Android
 * 13 (API 33), so callers should reach these methods only on such devices. Each getter returns
 * null when its key is absent.
 */
package com.drasaren.tomodoko.ui.home;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Parcelable;

import com.drasaren.tomodoko.data.user.AgentProfile;
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail;
import com.drasaren.tomodoko.data.user.UserStaysResult;
import com.drasaren.tomodoko.ui.agentstatus.ReminderType;
import com.drasaren.tomodoko.ui.sytera.SyteRaPage;
import com.drasaren.tomodoko.ui.setting.specialplace.data.UserPushData;
import com.drasaren.tomodoko.ui.subscription.feature.FeatureBasedSubscriptionFragment;

import java.io.Serializable;

public abstract class IntentExtrasCompat {
    public static PackageManager.PackageInfoFlags getDefaultPackageInfoFlags() {
        // A flags value of 0 requests no optional package details.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static Serializable getEnumExtra(Intent intent, String key) {
        // Enum.class accepts any enum type, so the caller casts the result to the concrete enum.
        return intent.getSerializableExtra(key, Enum.class);
    }

    public static Serializable getReminderType(Bundle bundle) {
        return bundle.getSerializable("reminderType", ReminderType.class);
    }

    public static Serializable getEnumValue(Bundle bundle, String key) {
        // Like getEnumExtra, but reads from a Bundle under the given key.
        return bundle.getSerializable(key, Enum.class);
    }

    public static Object getShortProfile(Intent intent) {
        return intent.getParcelableExtra("shortProfile", UserPushData.class);
    }

    public static Object getParcelableExtra(Intent intent, String key) {
        // Parcelable.class accepts any parcelable, leaving the concrete cast to the caller.
        return intent.getParcelableExtra(key, Parcelable.class);
    }

    public static Object getUserStaysResult(Bundle bundle) {
        return bundle.getParcelable("keyUserStaysResult", UserStaysResult.class);
    }

    public static void reverseGeocode(final Geocoder geocoder, final double latitude, final double longitude, final Geocoder.GeocodeListener listener) {
        // Asks for at most one address, and the answer arrives through the listener rather than as
        // a return value.
        geocoder.getFromLocation(latitude, longitude, 1, listener);
    }

    public static void forwardGeocode(final Geocoder geocoder, final String address, final Geocoder.GeocodeListener listener) {
        // Same single-result, listener-based lookup, but from an address string to locations.
        geocoder.getFromLocationName(address, 1, listener);
    }

    public static Serializable getDeviceSettingReminderType(Bundle bundle) {
        return bundle.getSerializable("deviceSettingReminderType", DeviceSettingReminderType.class);
    }

    public static Object getProfile(Intent intent) {
        return intent.getParcelableExtra("profile", AgentProfile.class);
    }

    public static Object getLocationDetail(Bundle bundle) {
        return bundle.getParcelable("keyLocationDetail", PlaceAutocompleteDetail.class);
    }

    public static Serializable getTargetFeature(Bundle bundle) {
        return bundle.getSerializable("targetFeature", FeatureBasedSubscriptionFragment.SupportedFeature.class);
    }

    public static Object getPendingIntent(Intent intent) {
        return intent.getParcelableExtra("pendingIntent", PendingIntent.class);
    }

    public static Serializable getSyteRaPage(Bundle bundle) {
        return bundle.getSerializable("syteRaPage", SyteRaPage.class);
    }
}
