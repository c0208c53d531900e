package com.freshchat.consumer.sdk;

/** Stand-in for the Freshchat support SDK's user (the SDK is not served): the details the app sets. */
public class FreshchatUser {
    private String firstName, email, phoneCountryCode, phone;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public FreshchatUser setPhone(String countryCode, String phone) {
        phoneCountryCode = countryCode;
        this.phone = phone;
        return this;
    }
}
