/*
 * Picks, from a bid response, the highest-priced ad for one ad unit and keeps it as a response
 * JSON string that holds only that ad, together with its integer price. Parsing failures from
 * missing ads, unit_id or price fields reach the caller as JSONException.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.fluct.fluctsdk.FluctInternalLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidCreative
{
	private static final String LOG_TAG = "g";

	@Nullable
	public static BidCreative parseBestCreative(@NonNull JSONObject body, @NonNull String adUnitId)
			throws JSONException
	{
		JSONArray ads = body.getJSONArray("ads");
		List<JSONObject> matchCreatives = new ArrayList<>();
		for (int i = 0, l = ads.length(); i < l; i++) {
			JSONObject creative = ads.getJSONObject(i);
			if (creative.getString("unit_id").equals(adUnitId) && !creative.isNull("price")) {
				matchCreatives.add(creative);
			}
		}

		if (matchCreatives.size() == 0) {
			FluctInternalLog.d(LOG_TAG, "no creatives");
			return null;
		}

		// Sorts by price in descending order: prices 120, 300, 200 become 300, 200, 120, so index
		// 0 is the winner. Collections.sort is stable, so among equal prices the ad that comes
		// first in the response wins.
		if (matchCreatives.size() > 1) {
			Collections.sort(matchCreatives, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject obj0, JSONObject obj1)
				{
					try {
						return obj1.getInt("price") - obj0.getInt("price");
					} catch (JSONException e) {
						return 0;
					}
				}
			});
		}

		// Round-tripping through a string gives an independent copy, so replacing ads below leaves
		// the caller's body untouched while every other top-level field is carried over.
		JSONObject newBody = new JSONObject(body.toString());
		JSONObject bestCreative = matchCreatives.get(0);
		newBody.remove("ads");

		JSONArray newAds = new JSONArray();
		newAds.put(bestCreative);
		newBody.put("ads", newAds);

		int price = bestCreative.getInt("price");
		FluctInternalLog.d(LOG_TAG, "success parse creative with price: %s", price);

		return new BidCreative(newBody.toString(), price);
	}

	@NonNull
	private final String json;

	private final int price;

	@VisibleForTesting
	public BidCreative(@NonNull String json, int price)
	{
		this.json = json;
		this.price = price;
	}

	@NonNull
	public String getJson()
	{
		return json;
	}

	public int getPrice()
	{
		return price;
	}
}
