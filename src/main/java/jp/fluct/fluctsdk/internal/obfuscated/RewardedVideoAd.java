/*
 * Wraps one mediation adapter for a rewarded video and passes its callbacks on to a
 * RewardedVideoCallback, filtered by a small state machine. The adapter is built by reflection
 * during construction, with this object as its listener. load moves the state from NOT_LOADED to
 * LOADING; the adapter's load result or an optional timeout then moves it to LOADED or back to
 * NOT_LOADED, and show moves LOADED to PLAY. Load outcomes are passed on only while LOADING, so
 * only the first of result and timeout is delivered, and playback events are passed on only in
 * PLAY.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import jp.fluct.fluctsdk.FluctAdRequestTargeting;
import jp.fluct.fluctsdk.FluctErrorCode;
import jp.fluct.fluctsdk.FluctRewardedVideoCustomEvent;
import jp.fluct.fluctsdk.shared.AdnetworkStatus;
import jp.fluct.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;

public class RewardedVideoAd implements FluctRewardedVideoCustomEvent.Listener
{
	public enum AdState {
		NOT_LOADED,
		LOADING,
		LOADED,
		PLAY,
	}

	public enum TimeoutReason {
		FLUCT_TIMEOUT,
	}

	public interface RewardedVideoCallback
	{
		void onLoaded2(RewardedVideoAd rewardedVideoAd);
		void onFailedToLoad2(RewardedVideoAd rewardedVideoAd, FluctErrorCode fluctErrorCode, @Nullable String timeoutReason, @NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo);

		void onOpened2(RewardedVideoAd rewardedVideoAd);
		void onStarted2(RewardedVideoAd rewardedVideoAd);
		void onFailedToPlay2(RewardedVideoAd rewardedVideoAd, FluctErrorCode fluctErrorCode, String reason, @NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo);

		void onRewarded(RewardedVideoAd rewardedVideoAd);

		void onClicked2(RewardedVideoAd rewardedVideoAd);

		void onClosed2(RewardedVideoAd rewardedVideoAd);
	}

	/** クリエイティブ情報 */
	private final Creative adConfig;

	/**
	 * The adapter built by createCustomEvent; every load, show, status, name and version call goes
	 * through it.
	 */
	private final FluctRewardedVideoCustomEvent customEvent;

	private final RewardedVideoCallback listener;
	private final Handler handler;
	/**
	 * Decides for each adapter name whether a load timeout applies and how long the delay passed
	 * to postDelayed is.
	 */
	private final @NonNull TimeoutValidator validator;

	/** この広告アドに対するステータス */
	private AdState state;

	/**
	 * Set only by load when timeouts are enabled; the two load callbacks cancel it with
	 * removeCallbacks.
	 */
	private TimeoutTask timeoutTask;

	public RewardedVideoAd(Creative creative, Activity activity, Boolean shouldContinuousPlay, Boolean shouldMutedAutoReload, RewardedVideoCallback listener, FluctAdRequestTargeting adTargeting)
			throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException
	{
		// The no-argument Handler binds to the calling thread's Looper, so this constructor must
		// run on a thread that has one; the ad starts NOT_LOADED.
		this(creative, activity, shouldContinuousPlay, shouldMutedAutoReload, listener, adTargeting, new Handler(), AdState.NOT_LOADED, new TimeoutValidator());
	}

	@VisibleForTesting
	public RewardedVideoAd(
			Creative creative,
			Activity activity,
			Boolean shouldContinuousPlay,
			Boolean shouldMutedAutoReload,
			RewardedVideoCallback listener,
			FluctAdRequestTargeting adTargeting,
			Handler handler,
			AdState initialState,
			@NonNull TimeoutValidator validator)
			throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException
	{
		this.customEvent = createCustomEvent(creative, activity, shouldContinuousPlay, shouldMutedAutoReload, this, adTargeting);
		this.adConfig = creative;
		this.listener = listener;
		this.handler = handler;
		this.state = initialState;
		this.validator = validator;
	}

	private boolean isTimeoutEnabled()
	{
		// Evaluated on every call and not cached, so load and each load callback ask the validator
		// again.
		return validator.isEnabled(adConfig.getAdapterName());
	}

	public String getName()
	{
		return customEvent.getName();
	}

	public String getSdkVersion()
	{
		return customEvent.getSdkVersion();
	}

	public void load(Activity activity)
	{
		// The timeout is posted before the adapter load starts, so it also covers an adapter that
		// never calls back; its creative info is empty because nothing has been received yet.
		if (isTimeoutEnabled()) {
			timeoutTask = new TimeoutTask(new FullscreenVideoLogEventBuilder.ExtraCreativeInfoEmpty());
			handler.postDelayed(timeoutTask, validator.getTimeout(adConfig.getAdapterName()));
		}
		// The state must be LOADING before customEvent.load runs; otherwise an adapter that
		// reports its result synchronously would fail the LOADING checks in onLoaded and
		// onFailedToLoad and be ignored.
		state = AdState.LOADING;
		customEvent.load(adConfig.getParams(), activity);
	}

	public boolean isLoaded()
	{
		// Asks the adapter for its own status instead of reading the state field.
		return customEvent.loadStatus() == AdnetworkStatus.LOADED;
	}

	public void show(Activity activity)
	{
		// A call made outside LOADED, such as a second show during playback, does nothing.
		if (state == AdState.LOADED) {
			state = AdState.PLAY;
			customEvent.show(activity);
		}
	}

	public Creative getAdConfig()
	{
		return adConfig;
	}

	public static FluctRewardedVideoCustomEvent createCustomEvent(Creative creative, Activity activity, Boolean shouldContinuousPlay, Boolean shouldMutedAutoReload, FluctRewardedVideoCustomEvent.Listener listener, FluctAdRequestTargeting adRequestTargeting)
			throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException
	{
		// The adapter name is appended to a fixed package. The class must extend
		// FluctRewardedVideoCustomEvent, or asSubclass throws ClassCastException. It must also
		// have a public constructor with exactly these six parameter types, or getConstructor
		// throws NoSuchMethodException.
		Class<?> clazz = Class.forName("jp.fluct.mediation." + creative.getAdapterName());
		return clazz.asSubclass(FluctRewardedVideoCustomEvent.class)
		            .getConstructor(Map.class, Activity.class, Boolean.class, Boolean.class, FluctRewardedVideoCustomEvent.Listener.class, FluctAdRequestTargeting.class)
		            .newInstance(creative.getParams(), activity, shouldContinuousPlay, shouldMutedAutoReload, listener, adRequestTargeting);
	}

	@Override
	@UiThread
	public void onLoaded(FluctRewardedVideoCustomEvent me)
	{
		if (isTimeoutEnabled()) {
			// Cancelling first keeps a pending timeout from firing after the real result; if the
			// timeout has already run, the state is NOT_LOADED and this result is dropped below.
			handler.removeCallbacks(timeoutTask);
		}

		if (state == AdState.LOADING) {
			state = AdState.LOADED;
			listener.onLoaded2(this);
		}
	}

	@Override
	@UiThread
	public void onFailedToLoad(FluctRewardedVideoCustomEvent me, FluctErrorCode fluctErrorCode, @Nullable String timeoutReason, @NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo)
	{
		if (isTimeoutEnabled()) {
			handler.removeCallbacks(timeoutTask);
		}

		if (state == AdState.LOADING) {
			// Back in NOT_LOADED, any later load callback is a no-op until load is called again.
			state = AdState.NOT_LOADED;
			listener.onFailedToLoad2(this, fluctErrorCode, timeoutReason, creativeInfo);
		}
	}

	@Override
	@UiThread
	public void onOpened(FluctRewardedVideoCustomEvent me)
	{
		if (state == AdState.PLAY) {
			listener.onOpened2(this);
		}
	}

	@Override
	@UiThread
	public void onStarted(FluctRewardedVideoCustomEvent me)
	{
		if (state == AdState.PLAY) {
			listener.onStarted2(this);
		}
	}

	@Override
	@UiThread
	public void onFailedToPlay(FluctRewardedVideoCustomEvent me, FluctErrorCode fluctErrorCode, String reason, @NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo)
	{
		if (state == AdState.PLAY) {
			listener.onFailedToPlay2(this, fluctErrorCode, reason, creativeInfo);
		}
	}

	@Override
	@UiThread
	public void onShouledReward(FluctRewardedVideoCustomEvent me)
	{
		// 状態に関わらず報酬を通知する
		listener.onRewarded(this);
	}

	@Override
	@UiThread
	public void onClicked(FluctRewardedVideoCustomEvent me)
	{
		if (state == AdState.PLAY) {
			listener.onClicked2(this);
		}
	}

	@Override
	@UiThread
	public void onClosed(FluctRewardedVideoCustomEvent me)
	{
		if (state == AdState.PLAY) {
			listener.onClosed2(this);
		}
	}

	/**
	 * 広告のリクエストがタイムアウトした場合のリスナー呼び出し処理.
	 */
	public class TimeoutTask implements Runnable
	{
		@NonNull
		private final FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo;

		public TimeoutTask(@NonNull FullscreenVideoLogEventBuilder.ExtraCreativeInfo creativeInfo)
		{
			this.creativeInfo = creativeInfo;
		}

		@Override
		public void run()
		{
			// Acts only if neither load callback has arrived yet, and reports CONNECTION_TIMEOUT
			// with the reason text FLUCT_TIMEOUT, which is the enum constant's name.
			if (getState(RewardedVideoAd.this) == AdState.LOADING) {
				setState(RewardedVideoAd.this, AdState.NOT_LOADED);

				getListener(RewardedVideoAd.this).onFailedToLoad2(
						RewardedVideoAd.this,
						FluctErrorCode.CONNECTION_TIMEOUT,
						TimeoutReason.FLUCT_TIMEOUT.toString(),
						creativeInfo
				);
			}
		}
	}

	/**
	 * TimeoutTask uses these static accessors to read and change the outer instance's state and
	 * listener; setState returns the value it stored.
	 */
	public static AdState getState(RewardedVideoAd rv)
	{
		return rv.state;
	}

	public static AdState setState(RewardedVideoAd rv, AdState adState)
	{
		rv.state = adState;
		return adState;
	}

	public static RewardedVideoCallback getListener(RewardedVideoAd rv)
	{
		return rv.listener;
	}
}
