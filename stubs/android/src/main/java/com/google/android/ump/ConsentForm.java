package com.google.android.ump;

/** Stand-in for the User Messaging Platform's ConsentForm listener (not served). */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
