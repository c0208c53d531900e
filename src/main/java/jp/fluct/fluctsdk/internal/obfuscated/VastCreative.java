/*
 * Parses one VAST Creative element into public fields. Resource and click-through fields take the
 * text of the first matching descendant and stay null when absent. Click-tracking URLs and
 * tracking events keep only URLs that pass UrlValidator, and tracking events are grouped by their
 * event attribute in document order.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * VAST/Creative
 */
public class VastCreative {

    @Nullable
    public VastStaticResource staticResource;

    @Nullable
    public String iFrameResource;

    @Nullable
    public String htmlResource;

    @Nullable
    public Node adParameters;

    public String nonLinearClickThrough;

    public List<String> nonLinearClickTrackings;

    public Map<String, List<String>> trackingEvents;

    public VastCreative(Element element) {

        // getElementsByTagName searches all descendants, not only direct children, so the first
        // match in document order wins.
        Node staticResourceI = element.getElementsByTagName("StaticResource").item(0);
        if (staticResourceI != null) {
            staticResource = new VastStaticResource((Element) staticResourceI);
        }

        Node iFrameResourceI = element.getElementsByTagName("IFrameResource").item(0);
        if (iFrameResourceI != null) {
            iFrameResource = iFrameResourceI.getTextContent();
        }

        Node htmlResourceI = element.getElementsByTagName("HTMLResource").item(0);
        if (htmlResourceI != null) {
            htmlResource = htmlResourceI.getTextContent();
        }

        // The node is kept unparsed and is null when the tag is missing.
        adParameters = element.getElementsByTagName("AdParameters").item(0);

        Node nonLinearClickThroughI = element.getElementsByTagName("NonLinearClickThrough").item(0);
        if (nonLinearClickThroughI != null) {
            nonLinearClickThrough = nonLinearClickThroughI.getTextContent();
        }

        // Always a non-null list, empty when no valid URLs exist.
        nonLinearClickTrackings = new ArrayList<>();
        NodeList nonLinearClickTrackingsNL = element.getElementsByTagName("NonLinearClickTracking");
        for (int i = 0; i < nonLinearClickTrackingsNL.getLength(); i++) {
            Node item = nonLinearClickTrackingsNL.item(i);
            String url = item.getTextContent();
            if (UrlValidator.isValid(url)) {
                nonLinearClickTrackings.add(url);
            }
        }

        trackingEvents = new HashMap<>();
        Node trackingEventsI = element.getElementsByTagName("TrackingEvents").item(0);
        if (trackingEventsI != null) {
            NodeList trackingElements = ((Element) trackingEventsI).getElementsByTagName("Tracking");

            // 存在するタグを一旦MapにVAST記載順でリストで登録
            for (int j = 0; j < trackingElements.getLength(); j++) {
                Element item = (Element) trackingElements.item(j);
                String url = item.getTextContent();
                if (url != null) {
                    if (UrlValidator.isValid(url)) {
                        // For example, two Tracking elements with event="start" and one with
                        // event="complete" give {start:[u1,u2], complete:[u3]}.
                        String key = item.getAttribute("event");
                        List<String> ls = trackingEvents.get(key);
                        if (ls == null) {
                            ls = new ArrayList<>();
                            trackingEvents.put(key, ls);
                        }
                        ls.add(url);
                    }
                }
            }
        }
    }
}
