/*
 * Builds the HTTP request for an ad load from the device and screen dimensions, then passes it to
 * the inherited createAdLoader to get an AdLoader. Subclasses supply only the ad type, which is
 * the first argument to the request builder and so tells one kind of request from another.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import jp.fluct.fluctsdk.Fluct;
import jp.fluct.fluctsdk.FluctAdRequestTargeting;
import jp.fluct.fluctsdk.shared.MediaId;

/**
 * 広告リクエストの基底クラス.
 */
public abstract class BaseAdRequest extends AdLoaderBase
{
	public BaseAdRequest(AdRequestContext adRequestContext)
	{
		super(adRequestContext);
	}

	@NonNull
	public abstract String getAdType();

	public AdLoader requestAd(Context context, MediaId mediaId, @Nullable FluctAdRequestTargeting requestTargeting)
	{
		HttpRequest request = buildRequest(context);
		return super.createAdLoader(context, request, mediaId, requestTargeting);
	}

	@VisibleForTesting
	public HttpRequest buildRequest(Context context)
	{
		HttpRequest.Builder requestBuilder = new HttpRequest.Builder(getAdType())
				.addParam("protocols", "3,6")
				.addParam("devicew", DeviceInfo2.getDeviceWidth(context))
				.addParam("deviceh", DeviceInfo2.getDeviceHeight(context))
				.addParam("w", DeviceInfo2.getScreenWidth(context))
				.addParam("h", DeviceInfo2.getScreenHeight(context));

		// The api parameter is added only while the global OMSDK switch is on, so requests built
		// with it off carry no api field at all.
		if (Fluct.useOmsdk()) {
			requestBuilder.addParam("api", ApiFramework.join(ApiFramework.OMID1));
		}

		return requestBuilder.build();
	}
}
