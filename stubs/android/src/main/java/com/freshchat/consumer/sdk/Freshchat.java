package com.freshchat.consumer.sdk;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Freshchat support SDK (not served; its chat and FAQs live on the vendor's servers). It keeps the
 * configuration, the user, the user's properties and the push token that the app gives it; with no server to reach,
 * showing conversations or FAQs opens nothing and no push is ever its own.
 */
public class Freshchat {
    private static Freshchat instance;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private String externalId, restoreId, pushToken;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public Freshchat setUser(FreshchatUser user) {
        this.user = user;
        return this;
    }

    public void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }

    public void identifyUser(String externalId, String restoreId) {
        this.externalId = externalId;
        this.restoreId = restoreId;
    }

    public void setPushRegistrationToken(String token) {
        pushToken = token;
    }

    public static void showConversations(Context context) {
    }

    public static void showFAQs(Context context, FaqOptions options) {
    }

    /** Freshchat's pushes come from its servers, which this app never reaches. */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return false;
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
    }
}
