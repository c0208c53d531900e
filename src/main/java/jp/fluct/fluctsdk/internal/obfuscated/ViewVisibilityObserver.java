/*
 * Watches one view and tells a listener its visible ratio, whether its activity is in the
 * background, whether it is shown and whether it is detached. It calls the listener only when at
 * least one of these has changed since the last check. Checks are driven by every draw of the
 * activity's decor view and by pause, resume and destroy of the view's own activity; start
 * registers these hooks and stop removes them. The previous values kept in fields keep repeated
 * draws with no change silent, and reset clears them so the next check reports to a listener that
 * is set.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import jp.fluct.fluctsdk.FluctUtils;

public class ViewVisibilityObserver
{
	public interface VisibilityListener
	{
		void onVisibilityChanged(
				float visibleRatio,
				boolean isBackgrounded,
				boolean isShown,
				boolean isDetached
		);
	}

	/** 対象View */
	@NonNull private final View view;
	/** 描画を監視する Listener */
	@NonNull private final ViewTreeObserver.OnDrawListener
			drawListener = new ViewTreeObserver.OnDrawListener()
	{
		@Override
		public void onDraw()
		{
			// A draw passes null, so the paused flag is read from the activity's lifecycle.
			update(null);
		}
	};
	/** 可視比率を取得するオブジェクト */
	@NonNull private final ViewVisibilityCalculator calculator;
	/** ライフサイクルを監視する ActivityLifecycleCallbacks */
	@NonNull private final Application.ActivityLifecycleCallbacks
			lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
	{
		@Override
		public void onActivityPaused(@NonNull Activity activity)
		{
			// Callbacks arrive for every activity in the application, so each one first compares
			// against the view's own activity.
			if (getActivity() == activity) {
				// Pause and resume pass the paused value explicitly instead of reading the
				// lifecycle state.
				update(true);
			}
		}

		@Override
		public void onActivityResumed(@NonNull Activity activity)
		{
			if (getActivity() == activity) {
				update(false);
			}
		}

		@Override
		public void onActivityStopped(@NonNull Activity activity)
		{
		}

		@Override
		public void onActivityStarted(@NonNull Activity activity)
		{
		}

		@Override
		public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle)
		{
		}

		@Override
		public void onActivityDestroyed(@NonNull Activity activity)
		{
			if (getActivity() == activity) {
				// When the view's activity is destroyed, both listeners are unregistered so they
				// stop firing for it.
				stop();
			}
		}

		@Override
		public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState)
		{
		}
	};

	/** リスナー */
	@Nullable
	private VisibilityListener listener;

	// 直前の状態
	@Nullable private Float lastRatio;
	/**
	 * The last reported background flag; update's parameter of the same name shadows it, so update
	 * reads and writes the stored value as this.paused.
	 */
	@Nullable private Boolean paused;
	@Nullable private Boolean lastShown;
	@Nullable private Boolean lastDetached;

	public ViewVisibilityObserver(@NonNull View view)
	{
		this(view, new BindStateCoroutine(view));
	}

	public ViewVisibilityObserver(
			@NonNull View view,
			@NonNull BindStateCoroutine viewportSource)
	{
		this.view = view;
		this.calculator = new ViewVisibilityCalculator(view, viewportSource);
	}

	private void update(@Nullable Boolean paused)
	{
		if (paused == null) {
			paused = isBackgrounded();
		}

		float ratio = calculator.getVisibleRatio();
		boolean shown = isShown();
		boolean detached = isDetached();

		try {
			// Float comparison is exact, so any change in the ratio, however small, triggers a
			// call.
			if (!ObjectsCompat.equals(lastRatio, ratio) ||
				!ObjectsCompat.equals(this.paused, paused) ||
				!ObjectsCompat.equals(lastShown, shown) ||
				!ObjectsCompat.equals(lastDetached, detached)) {
				VisibilityListener visibilityListener = listener;
				if (visibilityListener != null) {
					visibilityListener.onVisibilityChanged(ratio, paused, shown, detached);
				}
			}
		} finally {
			// Stored in finally, so the baseline moves forward even when the listener throws;
			// otherwise the same notification would repeat on every draw.
			lastRatio = ratio;
			this.paused = paused;
			lastShown = shown;
			lastDetached = detached;
		}
	}

	public void setListener(@Nullable VisibilityListener listener)
	{
		this.listener = listener;
	}

	@Nullable
	private Activity getActivity()
	{
		return ContextActivityFinder.findActivity(view);
	}

	@Nullable
	private Application getApplication()
	{
		Activity activity = getActivity();
		if (activity != null) {
			return activity.getApplication();
		}
		return null;
	}

	@Nullable
	private View getDecorView()
	{
		Window window = getWindow();
		if (window != null) {
			return window.getDecorView();
		}
		return null;
	}

	@Nullable
	private ViewTreeObserver getViewTreeObserver()
	{
		View decorView = getDecorView();
		if (decorView != null) {
			return decorView.getViewTreeObserver();
		}
		return null;
	}

	@Nullable
	private Window getWindow()
	{
		Activity activity = getActivity();
		if (activity != null) {
			return activity.getWindow();
		}
		return null;
	}

	private boolean isDetached()
	{
		return FluctUtils.isDetached(view);
	}

	private boolean isBackgrounded()
	{
		Activity activity = getActivity();
		// Only FragmentActivity exposes a Lifecycle here; any other activity counts as in the
		// foreground whenever the flag is computed.
		if (activity instanceof FragmentActivity) {
			Lifecycle.State state = ((FragmentActivity) activity).getLifecycle().getCurrentState();
			return !state.isAtLeast(Lifecycle.State.RESUMED);
		}

		return false;
	}

	private boolean isShown()
	{
		return view.isShown();
	}

	@Nullable
	public ScreenSize getViewport()
	{
		return calculator.getViewport();
	}

	public void reset()
	{
		this.paused = null;
		lastRatio = null;
		lastShown = null;
		this.lastDetached = null;

		// With every previous value null, this update always differs from them and reports the
		// current values if a listener is set.
		update(null);
	}

	public boolean start()
	{
		ViewTreeObserver treeObserver = getViewTreeObserver();
		Application application = getApplication();
		// Returns false and registers nothing when the view has no activity or window; each
		// registration here is paired with a removal in stop.
		if (treeObserver != null && application != null) {
			treeObserver.addOnDrawListener(this.drawListener);
			application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
			return true;
		}
		return false;
	}

	public boolean stop()
	{
		ViewTreeObserver treeObserver = getViewTreeObserver();
		Application application = getApplication();
		if (treeObserver != null && application != null) {
			treeObserver.removeOnDrawListener(this.drawListener);
			application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
			return true;
		}
		return false;
	}
}
