package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's ConfigUpdateListenerRegistration (Remote Config is not served). */
public interface ConfigUpdateListenerRegistration {
    void remove();
}
