package com.google.firebase.remoteconfig;

import java.util.Set;

/** Stand-in for Firebase Remote Config's ConfigUpdate (Remote Config is not served): the keys that changed. */
public abstract class ConfigUpdate {
    public abstract Set<String> getUpdatedKeys();
}
