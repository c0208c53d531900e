/*
 * Static wrappers around newer WindowInsets, view translation and RenderNode platform calls. They
 * hold no state and add no logic beyond fixed constants and casts.
 */
package app.dispatch;

public abstract class ViewCompatHelper {

    /**
     * getRoundedCorner returns null when the display has no rounded corner at that position, so
     * callers must check the result.
     */
    public static android.view.RoundedCorner getTopLeftCorner(android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(android.view.RoundedCorner.POSITION_TOP_LEFT);
    }

    public static android.view.RoundedCorner getTopRightCorner(android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(android.view.RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static android.view.RoundedCorner getBottomRightCorner(android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(android.view.RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static android.view.RoundedCorner getBottomLeftCorner(android.view.WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(android.view.RoundedCorner.POSITION_BOTTOM_LEFT);
    }

    /**
     * The virtual id selects a virtual child under the given autofill id rather than the view
     * itself.
     */
    public static android.view.translation.ViewTranslationRequest.Builder createTranslationRequestBuilder(android.view.autofill.AutofillId forAutofillId, long virtualId) {
        return new android.view.translation.ViewTranslationRequest.Builder(forAutofillId, virtualId);
    }

    /**
     * This getter and setTranslationText use the same key, so changing it in only one of them
     * breaks the match between request and response.
     */
    public static android.view.translation.TranslationResponseValue getTranslationText(android.view.translation.ViewTranslationResponse response) {
        return response.getValue("android:text");
    }

    public static void setTranslationText(android.view.translation.ViewTranslationRequest.Builder builder, android.view.translation.TranslationRequestValue value) {
        builder.setValue("android:text", value);
    }

    /**
     * Unchecked cast: any object that does not implement ViewTranslationCallback throws
     * ClassCastException.
     */
    public static android.view.translation.ViewTranslationCallback asTranslationCallback(Object callback) {
        return (android.view.translation.ViewTranslationCallback) callback;
    }

    public static void doNothing() {}

    /**
     * Setting a null effect on the node removes the render effect it already had.
     */
    public static void setRenderEffect(android.graphics.RenderNode node, android.graphics.RenderEffect effect) {
        node.setRenderEffect(effect);
    }
}
