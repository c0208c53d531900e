package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's ConfigUpdateListener (Remote Config is not served). */
public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
