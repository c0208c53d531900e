/*
 * Creates rewarded video ads through an instance method, so callers hold a factory object instead
 * of calling the constructor directly.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;

import jp.fluct.fluctsdk.FluctAdRequestTargeting;

public class RewardedVideoFactory
{
	/**
	 * Uses the public constructor, so each ad gets a new Handler on the calling thread, starts
	 * NOT_LOADED and gets a new TimeoutValidator; reflection exceptions propagate unchanged.
	 */
	public RewardedVideoAd createRewardedVideo(@NonNull Creative creative, @NonNull Activity activity, @NonNull Boolean shouldContinuousPlay, @NonNull Boolean shouldMutedAutoReload, @NonNull RewardedVideoAd.RewardedVideoCallback callback, @Nullable FluctAdRequestTargeting adRequestTargeting) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException
	{
		return new RewardedVideoAd(creative, activity, shouldContinuousPlay, shouldMutedAutoReload, callback, adRequestTargeting);
	}
}
