/*
 * Extracts verification entries from a VAST ad's extension nodes. The constructor only stores the
 * node list, and each getVerifications call walks it afresh. The walk goes Extension (type
 * AdVerifications), then AdVerifications, then Verification, then its JavaScriptResource,
 * VerificationParameters and TrackingEvents children. Elements with other names or missing
 * required attributes are skipped by returning null rather than failing. A script whose framework
 * is not OMID is recorded as a NOT_SUPPORTED error reason on its verification. Names are compared
 * exactly, so matching is case-sensitive.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.fluct.fluctsdk.shared.omsdk.AdVerificationErrorReason;
import jp.fluct.fluctsdk.shared.vast.VastAd;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * OM SDK VAST Integration specificationに基づいてVAST XMLから
 * AdVerificationのパースを行う。
 */
class VastAdVerificationParser {

    /**
     * A null node list yields an empty list. Otherwise the entries from every matching extension
     * are concatenated in document order.
     */
    @NonNull
    private static List<OmVerificationScript> parseExtensions(@Nullable NodeList nodes) {
        List<OmVerificationScript> scripts = new ArrayList<>();
        if (nodes != null) {
            for (int i = 0; i < nodes.getLength(); i++) {
                List<OmVerificationScript> childList = parseExtension(nodes.item(i));
                if (childList != null) {
                    scripts.addAll(childList);
                }
            }
        }

        return scripts;
    }

    /**
     * Returns null for anything that is not an Extension element with type="AdVerifications".
     * Children other than AdVerifications are ignored, and each AdVerifications child contributes
     * its entries.
     */
    @Nullable
    private static List<OmVerificationScript> parseExtension(@NonNull Node node) {
        if (!"Extension".equals(node.getNodeName())) return null;

        Node type = node.getAttributes().getNamedItem("type");
        if (type == null || !"AdVerifications".equals(type.getNodeValue())) return null;

        List<OmVerificationScript> scripts = new ArrayList<>();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);

            // <AdVerifications/>
            if ("AdVerifications".equals(child.getNodeName())) {
                NodeList verifications = child.getChildNodes();
                for (int j = 0; j < verifications.getLength(); j++) {
                    OmVerificationScript script = parseVerification(verifications.item(j));
                    if (script != null) {
                        scripts.add(script);
                    }
                }
            }
        }

        return scripts;
    }

    /**
     * A Verification without a vendor attribute is dropped entirely. All children are visited, so
     * repeated JavaScriptResource or VerificationParameters elements accumulate;
     * OmVerificationScript later rejects more than one of either.
     */
    @Nullable
    private static OmVerificationScript parseVerification(@NonNull Node node) {
        // <Verification/>
        if (!"Verification".equals(node.getNodeName())) return null;
        Node vendor = node.getAttributes().getNamedItem("vendor");
        if (vendor == null) return null;

        // <JavaScriptResource/>
        List<OmVerificationScript.JavaScriptResource> jsResources = new ArrayList<>();

        // <TrackingEvents/>
        List<OmVerificationScript.TrackingEvent> trackingEvents = new ArrayList<>();

        // <VerificationParameters/>
        List<String> vendorKeys = new ArrayList<>();

        List<AdVerificationErrorReason> errorReasons = new ArrayList<>();

        NodeList attributes = node.getChildNodes();
        for (int i = 0; i < attributes.getLength(); i++) {

            Node attribute = attributes.item(i);
            switch (attribute.getNodeName()) {
                // A resource lacking apiFramework is skipped with no error reason. One whose
                // framework differs from "omid", e.g. apiFramework="other", adds NOT_SUPPORTED and
                // is left out of jsResources.
                case "JavaScriptResource":
                    OmVerificationScript.JavaScriptResource jsResource = parseJavaScriptResource(attribute);
                    if (jsResource == null) {
                        continue;
                    }
                    if (!ApiFramework.OMID.value.equals(jsResource.apiFramework)) {
                        errorReasons.add(AdVerificationErrorReason.NOT_SUPPORTED);
                        continue;
                    }
                    jsResources.add(jsResource);
                    break;
                case "VerificationParameters":
                    // Only the first child's value is kept, and an element with no children adds
                    // nothing.
                    if (attribute.hasChildNodes()) {
                        vendorKeys.add(attribute.getFirstChild().getNodeValue());
                    }
                    break;
                case "TrackingEvents":
                    // Children that are not Tracking elements, and Tracking elements without an
                    // event attribute, are dropped by parseTrackingEvent.
                    NodeList nodes = attribute.getChildNodes();
                    for (int k = 0; k < nodes.getLength(); k++) {
                        OmVerificationScript.TrackingEvent evt = parseTrackingEvent(nodes.item(k));
                        if (evt != null) {
                            trackingEvents.add(evt);
                        }
                    }
                    break;
            }
        }

        return new OmVerificationScript(vendor.getNodeValue(), jsResources, trackingEvents, vendorKeys, errorReasons);
    }

    /**
     * Returns null only when apiFramework is absent. The URL comes from the element's first child,
     * and a malformed one surfaces as IllegalStateException wrapping the MalformedURLException.
     * browserOptional goes through Boolean.valueOf, so any value other than "true" (ignoring case)
     * becomes false.
     */
    @Nullable
    private static OmVerificationScript.JavaScriptResource parseJavaScriptResource(@NonNull Node node) {
        NamedNodeMap attributes = node.getAttributes();
        Node apiFramework = attributes.getNamedItem("apiFramework");
        if (apiFramework == null) {
            return null;
        }

        Node browserOptional = attributes.getNamedItem("browserOptional");
        URL url;
        try {
            url = new URL(node.getFirstChild().getNodeValue());
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        return new OmVerificationScript.JavaScriptResource(
            apiFramework.getNodeValue(),
            (browserOptional != null) ? Boolean.valueOf(browserOptional.getNodeValue()) : null,
            url
        );
    }

    /**
     * A Tracking element with no text gets empty content rather than being dropped.
     */
    @Nullable
    private static OmVerificationScript.TrackingEvent parseTrackingEvent(@NonNull Node node) {
        if (!node.getNodeName().equals("Tracking")) {
            return null;
        }
        Node event = node.getAttributes().getNamedItem("event");
        if (event == null) {
            return null;
        }
        Node child = node.getFirstChild();
        return new OmVerificationScript.TrackingEvent(
            event.getNodeValue(),
            (child != null) ? child.getNodeValue() : ""
        );
    }

    @Nullable
    private final NodeList verificationNodes;

    public VastAdVerificationParser(@NonNull VastAd ad) {
        this(ad.extensions);
    }

    private VastAdVerificationParser(@Nullable NodeList verificationNodes) {
        this.verificationNodes = verificationNodes;
    }

    @NonNull
    public List<OmVerificationScript> getVerifications() {
        return parseExtensions(verificationNodes);
    }

    /**
     * "omid" is the only framework value accepted by parseVerification.
     */
    public enum ApiFramework {
        OMID("omid");

        final String value;

        ApiFramework(@NonNull String value) {
            this.value = value;
        }
    }
}
