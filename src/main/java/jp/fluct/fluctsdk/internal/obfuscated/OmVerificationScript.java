/*
 * Holds one parsed verification entry (vendor, script resources, tracking events, parameters and
 * error reasons) and turns it into the OMID library's script resource. toScriptResource supplies a
 * factory that calls the library's static creators. createScriptResource holds the rules and takes
 * the factory as an argument, so tests can pass a substitute. It throws IllegalArgumentException
 * unless there is exactly one resource and at most one parameter string; hasSingleResource covers
 * the first of these checks.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.fluctjp.adsession.VerificationScriptResource;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.fluct.fluctsdk.shared.omsdk.AdVerificationErrorReason;

/**
 * JavaScriptResourceのJavaScriptを実行する対象、ベンダーのコンテキストを表す。
 */
class OmVerificationScript {

    /**
     * Wraps the two library creation calls so createScriptResource can run against a substitute in
     * tests.
     */
    @VisibleForTesting
    public interface VerificationScriptFactory {
        @NonNull
        VerificationScriptResource createWithParameters(String vendorKey, URL res, String params);

        @NonNull
        VerificationScriptResource createWithoutParameters(URL res);
    }

    /**
     * One tracking entry: event is the event name and content is the element's text, which may be
     * empty.
     */
    public static class TrackingEvent {

        @NonNull
        public final String event;

        @NonNull
        public final String content;

        public TrackingEvent(@NonNull String event, @NonNull String content) {
            this.event = event;
            this.content = content;
        }
    }

    /**
     * browserOptional is null when the attribute was absent, which is distinct from an explicit
     * false.
     */
    public static class JavaScriptResource {

        @NonNull
        public final String apiFramework;

        @Nullable
        public final Boolean browserOptional;

        @NonNull
        public final URL url;

        public JavaScriptResource(@NonNull String apiFramework, @Nullable Boolean optional, @NonNull URL url) {
            this.apiFramework = apiFramework;
            this.browserOptional = optional;
            this.url = url;
        }
    }

    @NonNull
    private final List<JavaScriptResource> javaScriptResources;

    @NonNull
    private final String vendor;

    @NonNull
    private final List<TrackingEvent> trackingEvents;

    @NonNull
    private final List<String> verificationParameters;

    @NonNull
    private final List<AdVerificationErrorReason> errorReasons;

    /**
     * The lists are stored by reference, so later changes made through the caller's lists show up
     * here.
     */
    public OmVerificationScript(@NonNull String vendor, @NonNull List<JavaScriptResource> resources,
                         @NonNull List<TrackingEvent> events, @NonNull List<String> parameters, @NonNull List<AdVerificationErrorReason> errorReasons) {
        this.vendor = vendor;
        this.javaScriptResources = resources;
        this.trackingEvents = events;
        this.verificationParameters = parameters;
        this.errorReasons = errorReasons;
    }

    @NonNull
    public VerificationScriptResource toScriptResource() {
        return createScriptResource(new VerificationScriptFactory() {
            @NonNull
            @Override
            public VerificationScriptResource createWithParameters(String vendorKey, URL resourceUrl, String params) {
                return VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, resourceUrl, params);
            }

            @NonNull
            @Override
            public VerificationScriptResource createWithoutParameters(URL resourceUrl) {
                return VerificationScriptResource.createVerificationScriptResourceWithoutParameters(resourceUrl);
            }
        });
    }

    @VisibleForTesting
    @NonNull
    public VerificationScriptResource createScriptResource(@NonNull VerificationScriptFactory factory) {
        // Checked first so the get(0) calls below always have an element to read.
        if (!hasSingleResource()) {
            throw new IllegalArgumentException("<JavascriptResource/> must declare as a single item.");
        }

        final VerificationScriptResource resource;

        // For example, vendor "v", one URL and parameters ["p"] lead to createWithParameters("v",
        // url, "p"). An empty parameter list creates the resource without a vendor key, and two or
        // more parameters throw.
        if (verificationParameters.size() == 1) {
            resource = factory.createWithParameters(
                vendor,
                javaScriptResources.get(0).url,
                verificationParameters.get(0)
            );
        } else if (verificationParameters.isEmpty()) {
            resource = factory.createWithoutParameters(javaScriptResources.get(0).url);
        } else {
            throw new IllegalArgumentException("<VerificationParameters/> must declare as a single-item or nothing.");
        }

        return resource;
    }

    public boolean hasErrorReasons() {
        return errorReasons.size() > 0;
    }

    /**
     * Throws IndexOutOfBoundsException when no reason was recorded, so check hasErrorReasons
     * first.
     */
    @NonNull
    public AdVerificationErrorReason getFirstErrorReason() {
        return errorReasons.get(0);
    }

    public boolean hasSingleResource() {
        return javaScriptResources.size() == 1;
    }

    /**
     * Returns the content of every tracking event named "verificationNotExecuted", in document
     * order. The list is empty when there are none.
     */
    @NonNull
    public List<String> getNotExecutedReasons() {
        return getTrackingUrls("verificationNotExecuted");
    }

    @NonNull
    private List<String> getTrackingUrls(@NonNull String event) {
        List<String> executedReasons = new ArrayList<>();
        for (int i = 0; i < trackingEvents.size(); i++) {
            TrackingEvent t = trackingEvents.get(i);
            if (event.equals(t.event)) {
                executedReasons.add(t.content);
            }
        }

        return executedReasons;
    }
}
