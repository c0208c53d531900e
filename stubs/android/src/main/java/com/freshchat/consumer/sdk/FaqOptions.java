package com.freshchat.consumer.sdk;

/** Stand-in for the Freshchat support SDK's FAQ options (the SDK is not served). */
public class FaqOptions {
    private boolean categoriesAsGrid, contactUsOnAppBar, contactUsOnFaqNotHelpful;

    public FaqOptions showFaqCategoriesAsGrid(boolean value) {
        categoriesAsGrid = value;
        return this;
    }

    public FaqOptions showContactUsOnAppBar(boolean value) {
        contactUsOnAppBar = value;
        return this;
    }

    public FaqOptions showContactUsOnFaqNotHelpful(boolean value) {
        contactUsOnFaqNotHelpful = value;
        return this;
    }
}
