/*
 * Static wrappers that register named properties on an inspector PropertyMapper. Each mapInt or
 * mapObject call passes the int argument as the attribute id and returns the property id that the
 * mapper assigns. A caller keeps those ids to read values back later. Two helpers that are not
 * mappers build a MediaSession and change a window flag.
 */
package app.dispatch;

public abstract class ViewPropertyMappers {

    /**
     * The string is the inspectable property name, and the mapper uses it as given. A misspelled
     * name does not fail here but shows up under that wrong name.
     */
    public static int mapAutoSizeStepGranularity(android.view.inspector.PropertyMapper map, int autoSizeStepGranularityId) {
        return map.mapInt("autoSizeStepGranularity", autoSizeStepGranularityId);
    }

    /**
     * mapObject is used for tints because the value is an object, such as a color state list, not
     * a primitive.
     */
    public static int mapButtonTint(android.view.inspector.PropertyMapper map, int buttonTintId) {
        return map.mapObject("buttonTint", buttonTintId);
    }

    public static int mapButtonTintMode(android.view.inspector.PropertyMapper map, int buttonTintModeId) {
        return map.mapObject("buttonTintMode", buttonTintModeId);
    }

    public static int mapCheckMarkTint(android.view.inspector.PropertyMapper map, int checkMarkTintId) {
        return map.mapObject("checkMarkTint", checkMarkTintId);
    }

    public static int mapBackgroundTint(android.view.inspector.PropertyMapper map, int backgroundTintId) {
        return map.mapObject("backgroundTint", backgroundTintId);
    }

    /**
     * The IntFunction turns each raw int value into the name that is shown for it. This is how an
     * int value such as a text type constant appears as an enum label instead of a number.
     */
    public static int mapAutoSizeTextType(android.view.inspector.PropertyMapper map, int resultId, java.util.function.IntFunction mapping) {
        return map.mapIntEnum("autoSizeTextType", resultId, mapping);
    }

    /**
     * The Bundle is passed to the MediaSession constructor as session info.
     */
    public static android.media.session.MediaSession createMediaSession(android.content.Context context, String tag, android.os.Bundle sessionInfo) {
        return new android.media.session.MediaSession(context, tag, sessionInfo);
    }

    /**
     * This exception is the one an inspection companion throws when properties are read before
     * they are mapped, so the caller can signal that order error.
     */
    public static android.view.inspector.InspectionCompanion.UninitializedPropertyMapException createUninitializedException() {
        return new android.view.inspector.InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * False stops the system from drawing its contrast scrim behind the status bar.
     */
    public static void disableStatusBarContrastEnforced(android.view.Window window) {
        window.setStatusBarContrastEnforced(false);
    }

    /**
     * This and the tint-mode mappers below use mapObject, like their tint counterparts, so each
     * tint and its mode get separate property ids.
     */
    public static int mapBackgroundTintMode(android.view.inspector.PropertyMapper map, int backgroundTintModeId) {
        return map.mapObject("backgroundTintMode", backgroundTintModeId);
    }

    public static int mapCheckMarkTintMode(android.view.inspector.PropertyMapper map, int checkMarkTintModeId) {
        return map.mapObject("checkMarkTintMode", checkMarkTintModeId);
    }

    public static int mapTint(android.view.inspector.PropertyMapper map, int tintId) {
        return map.mapObject("tint", tintId);
    }

    public static int mapTintMode(android.view.inspector.PropertyMapper map, int tintModeId) {
        return map.mapObject("tintMode", tintModeId);
    }

    /**
     * drawableTint and drawableTintMode follow the same pattern as the tint pairs above.
     */
    public static int mapDrawableTint(android.view.inspector.PropertyMapper map, int drawableTintId) {
        return map.mapObject("drawableTint", drawableTintId);
    }

    public static int mapDrawableTintMode(android.view.inspector.PropertyMapper map, int drawableTintModeId) {
        return map.mapObject("drawableTintMode", drawableTintModeId);
    }

    /**
     * The max and min text sizes are mapped with mapInt as int values, unlike the tints.
     */
    public static int mapAutoSizeMaxTextSize(android.view.inspector.PropertyMapper map, int autoSizeMaxTextSizeId) {
        return map.mapInt("autoSizeMaxTextSize", autoSizeMaxTextSizeId);
    }

    public static int mapAutoSizeMinTextSize(android.view.inspector.PropertyMapper map, int autoSizeMinTextSizeId) {
        return map.mapInt("autoSizeMinTextSize", autoSizeMinTextSizeId);
    }
}
