/*
 * Builds JavaScript statement strings that call methods on window.mraidbridge, one method per
 * bridge call. Each method only formats its arguments into a string. The only state is the
 * PixelConverter, which only screenSizeScript uses.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;

public class MraidCommands {

    @NonNull
    private final PixelConverter converter;

    @NonNull
    public String currentPositionScript(float width, float height) {
        // The position is always at origin 0,0, and floats use Java's float text, so a width of
        // 320 appears as 320.0.
        return "window.mraidbridge.setCurrentPosition(0,0," + width + ","+ height + ");";
    }

    public String defaultPositionScript(float width, float height) {
        return "window.mraidbridge.setDefaultPosition(0,0," + width + ","+ height + ");";
    }

    @NonNull
    public String readyEventScript() {
        return "window.mraidbridge.notifyReadyEvent();";
    }

    @NonNull
    public String stateScript(@NonNull String state) {
        // The state becomes a single-quoted JS string literal, so "default" gives
        // setState('default');.
        return "window.mraidbridge.setState('"
                + state
                + "');";
    }

    @NonNull
    public String envScript(@NonNull String szAPIFrames,
                            @NonNull String szPlacementType,
                            @NonNull String szOrientation,
                            boolean inlineSupported,
                            boolean nativeVideoSupported) {
        // Argument order is fixed: three single-quoted strings, then two bare JS boolean literals,
        // e.g. setEnv('a','b','c',true,false);.
        return new StringBuilder("window.mraidbridge.setEnv(")
                .append("'"+szAPIFrames + "'").append(",")
                .append("'"+szPlacementType + "'").append(",")
                .append("'"+szOrientation + "'").append(",")
                .append(inlineSupported ? "true" : "false").append(",")
                .append(nativeVideoSupported ? "true" : "false")
                .append(");")
                .toString();
    }

    @NonNull
    public String callCompleteScript(@NonNull String delimitedJsonCallbacks) {
        // The delimited callback string is placed between single quotes exactly as passed in.
        return "window.mraidbridge.nativeCallComplete('"
                + delimitedJsonCallbacks
                + "');";
    }

    @NonNull
    public String screenSizeScript(@NonNull ScreenSize size) {
        // Only this script passes its sizes through the converter; the position and max-size
        // scripts emit the values as given.
        return "window.mraidbridge.setScreenSize(" + converter.convert(size.width)  + "," + converter.convert(size.height) + ");";
    }

    /**
     * Notify media that some percentage of ad's frame is within the viewport.
     */
    @NonNull
    public String exposureScript(int percentViewable){
        // Accepts 0 to 100 inclusive; any value outside that range throws before a script is
        // built.
        if (percentViewable < 0 || percentViewable > 100) {
            throw new IllegalArgumentException("Invalid viewability value detected.");
        }
        return "window.mraidbridge.setExposure(" + percentViewable + ");";
    }

    @NonNull
    public String maxSizeScript(float maxWidth, float maxHeight) {
        return "window.mraidbridge.setMaxSize(" + maxWidth  + ", " + maxHeight + ");";
    }

    @NonNull
    public String viewableScript(boolean isShown) {
        return "window.mraidbridge.setIsViewable(" + (isShown ? "true" : "false") + ");";
    }

    public MraidCommands(@NonNull PixelConverter converter) {
        this.converter = converter;
    }
}
