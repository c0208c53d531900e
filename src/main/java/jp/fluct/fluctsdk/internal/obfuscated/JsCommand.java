/*
 * Maps a URI to a command object according to its host: open, play video, or add event listener.
 * fromUri returns null for hosts that do not give a valid command type. Each command keeps the URI
 * and reads its query parameter only when asked.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Command parsed from a URI whose host names the command type.
 */
public abstract class JsCommand {

    @Nullable
    public static JsCommand fromUri(@NonNull Uri uri) {
        CommandType commandType = CommandType.fromHost(uri.getHost());

        if (!CommandType.isValid(commandType)) {
            return null;
        }

        // Valid types are expected to match one of the three cases; any other valid type throws
        // IllegalStateException.
        switch (commandType) {
            case OPEN:
                return new OpenCommand(uri);
            case PLAY_VIDEO:
                return new PlayVideoCommand(uri);
            case ADD_EVENT_LISTENER:
                return new AddEventListenerCommand(uri);
            default:
                throw new IllegalStateException("Anomaly pattern detected!");
        }
    }

    public static class OpenCommand extends JsCommand {

        @NonNull
        private final Uri uri;

        public OpenCommand(@NonNull Uri uri) {
            this.uri = uri;
        }

        @Nullable
        public String getUrl() {
            // Null when the URI has no url query parameter.
            return uri.getQueryParameter("url");
        }
    }

    public static class PlayVideoCommand extends JsCommand {

        @NonNull
        private final Uri uri;

        public PlayVideoCommand(@NonNull Uri uri) {
            this.uri = uri;
        }

        @Nullable
        public String getUrl() {
            // Null when the URI has no url query parameter.
            return uri.getQueryParameter("url");
        }
    }

    public static class AddEventListenerCommand extends JsCommand {

        public enum EventName {
            VIEWABLE_CHANGE, EXPOSURE_CHANGE, READY
        }

        @NonNull
        private final Uri uri;

        public AddEventListenerCommand(@NonNull Uri uri) {
            this.uri = uri;
        }

        @Nullable
        public EventName getEventName() {
            // Matched without regard to case, so "ViewableChange" gives VIEWABLE_CHANGE. A missing
            // or unknown event gives null.
            String event = uri.getQueryParameter("event");

            if ("viewableChange".equalsIgnoreCase(event)) {
                return EventName.VIEWABLE_CHANGE;
            }
            else if ("exposureChange".equalsIgnoreCase(event)) {
                return EventName.EXPOSURE_CHANGE;
            }
            else if ("ready".equalsIgnoreCase(event)) {
                return EventName.READY;
            }

            return null;
        }
    }
}
