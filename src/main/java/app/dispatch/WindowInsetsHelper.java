/*
 * Static wrappers around window insets animation control and process exit history. They hold no
 * state and only fix some arguments of the platform calls.
 */
package app.dispatch;

public abstract class WindowInsetsHelper {

    /**
     * The first argument becomes the lower bound and the second the upper bound of the animation
     * bounds.
     */
    public static android.view.WindowInsetsAnimation.Bounds createBounds(android.graphics.Insets lower, android.graphics.Insets upper) {
        return new android.view.WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static android.view.WindowInsetsAnimationControlListener asControlListener(Object listener) {
        return (android.view.WindowInsetsAnimationControlListener) listener;
    }

    public static void controlInsetsAnimation(android.view.WindowInsetsController controller, int types, android.os.CancellationSignal cancellationSignal, android.view.WindowInsetsAnimationControlListener listener) {
        // The duration of -1 and the null interpolator give an animation with no fixed timing, so
        // progress is driven through the controller the listener receives.
        controller.controlWindowInsetsAnimation(types, -1L, null, cancellationSignal, listener);
    }

    public static void applyInsetsAndAlpha(android.view.WindowInsetsAnimationController controller, android.graphics.Insets shownInsets) {
        // Alpha is fixed at 1, fully opaque, and the fraction at 0 on every call.
        controller.setInsetsAndAlpha(shownInsets, 1f, 0f);
    }

    public static void doNothing() {}

    public static java.util.List getProcessExitReasons(android.app.ActivityManager am, String packageName) {
        // Pid 0 matches every process of the package, and the result is capped at the 10 newest
        // records.
        return am.getHistoricalProcessExitReasons(packageName, 0, 10);
    }
}
