/*
 * Holds at most one bid creative per bid and bundle pair in a process-wide instance, created on
 * the first getInstance call. store overwrites any earlier creative for the same pair. take hands
 * a creative out only when its price reaches the line item's price point, and removes the entry
 * only then, so a rejected lookup leaves it in place for a later attempt.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import jp.fluct.fluctsdk.FluctInternalLog;

public class BidLiftCache
{
	private static final String LOG_TAG = "h";

	@NonNull
	public static BidLiftCache getInstance()
	{
		if (instance == null) {
			instance = new BidLiftCache();
		}
		return instance;
	}

	@Nullable
	private static BidLiftCache instance = null;

	@NonNull
	private final Map<String, BidCreative> bidCache = new HashMap<>();

	public void store(@NonNull String bid, @NonNull String bundle, @NonNull BidCreative creative)
	{
		bidCache.put(makeKey(bid, bundle), creative);
		FluctInternalLog.d(LOG_TAG, "BidLiftCache set g: %s, s: %s", bid, bundle);
	}

	@Nullable
	public BidCreative take(@NonNull String bid, @NonNull String bundle, @NonNull String pp)
	{
		BidCreative creative = bidCache.get(makeKey(bid, bundle));
		if (creative == null) {
			FluctInternalLog.d(LOG_TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", bid, bundle, pp);
			return null;
		}

		Double pricePoint = PricePointParser.parsePricePoint(pp);
		if (pricePoint == null) {
			FluctInternalLog.d(LOG_TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", bid, bundle, pp);
			return null;
		}

		// Example: a stored price of 300 against a price point of 250.0 passes and the entry is
		// consumed; against 350.0 the method returns null and the entry stays.
		if (creative.getPrice() < pricePoint) {
			FluctInternalLog.d(LOG_TAG, "BidLiftCache getAndRemove not match line item g: %s, s: %s, pp: %s", bid, bundle, pp);
			return null;
		}

		FluctInternalLog.d(LOG_TAG, "match creative. price: %s, pricePoint: %s", creative.getPrice(), pricePoint);
		bidCache.remove(makeKey(bid, bundle));
		return creative;
	}

	private String makeKey(@NonNull String bid, @NonNull String bundle)
	{
		return androidx.appcompat.widget.b.j(bid, "_", bundle);
	}
}
