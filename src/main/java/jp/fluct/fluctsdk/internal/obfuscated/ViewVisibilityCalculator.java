/*
 * Computes what fraction of a view's area lies inside the visible part of its activity's content
 * area, as a value from 0 to 1. The content view's screen rectangle is clipped to the viewport
 * size from the viewport source, then intersected with the view's own screen rectangle.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewVisibilityCalculator
{
	/** 対象View */
	@NonNull private final View view;
	/** ビューポートのサイズを取得するオブジェクト */
	@NonNull private final BindStateCoroutine viewportSource;

	public ViewVisibilityCalculator(@NonNull View view, @NonNull BindStateCoroutine viewportSource)
	{
		this.view = view;
		this.viewportSource = viewportSource;
	}

	@Nullable
	private Activity getActivity()
	{
		return ContextActivityFinder.findActivity(view);
	}

	@Nullable
	private ViewGroup getContentView()
	{
		View decorView = getDecorView();
		if (decorView != null) {
			return (ViewGroup) decorView.findViewById(android.R.id.content);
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
	private Window getWindow()
	{
		Activity activity = getActivity();
		if (activity != null) {
			return activity.getWindow();
		}
		return null;
	}

	public float getVisibleRatio()
	{
		ScreenSize vs = getViewport();
		ViewGroup cr = getContentView();
		// Without a viewport or an activity content view to resolve, the view counts as fully
		// hidden.
		if (vs == null || cr == null) {
			return 0f;
		}

		// ウインドウを base
		Rect wbv;
		{
			int[] xy = new int[2];
			cr.getLocationOnScreen(xy);

			int semitransparentStatusBar = 0;

			int x = xy[0];
			int y = xy[1];
			int w = cr.getMeasuredWidth();
			int h = cr.getMeasuredHeight();

			// ビューポートの範囲を超えないように補正
			int l = (x < 0) ? 0 : x;
			// A content area that starts above the screen is clipped to the top edge; the status
			// bar offset here is fixed at zero.
			int t = (y < 0) ? semitransparentStatusBar : y;
			int r = (x + w > vs.width) ? vs.width : (x + w);
			int b = (y + h > vs.height) ? vs.height : (y + h);
			wbv = new Rect(l, t, r, b);
		}

		ViewBounds ov = getViewRect();

		// ov と wbv の交差部分を求める
		int l = (ov.left < wbv.left) ? wbv.left : ov.left;
		int t = (ov.top < wbv.top) ? wbv.top : ov.top;
		int r = (ov.right > wbv.right) ? wbv.right : ov.right;
		int b = (ov.bottom > wbv.bottom) ? wbv.bottom : ov.bottom;

		Rect intersectRect = new Rect(l, t, r, b);

		// 交差部分の面積 / 広告要素全体の面積 = 範囲内の比率 max: 1.0
		float elementS = ov.height() * ov.width();
		float intersectS = intersectRect.width() * intersectRect.height();
		float visibleRatio = intersectS / elementS;

		// A negative width or height means there is no overlap. If both were negative the product
		// would still be positive, so the sign check is needed, and a view with zero area yields 0
		// instead of a meaningless quotient.
		if (intersectRect.width() < 0 || intersectRect.height() < 0 || elementS <= 0) {
			return 0f;
		}

		return visibleRatio;
	}

	@NonNull
	public ViewBounds getViewRect()
	{
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);

		int l = xy[0];
		int t = xy[1];
		int r = l + view.getMeasuredWidth();
		int b = t + view.getMeasuredHeight();
		return new ViewBounds(l, t, r, b);
	}

	@Nullable
	public ScreenSize getViewport()
	{
		return viewportSource.getViewport();
	}
}
