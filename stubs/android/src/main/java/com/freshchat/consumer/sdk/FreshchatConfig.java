package com.freshchat.consumer.sdk;

/** Stand-in for the Freshchat support SDK's configuration (the SDK is not served). */
public class FreshchatConfig {
    private final String appId, appKey;
    private String domain;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
