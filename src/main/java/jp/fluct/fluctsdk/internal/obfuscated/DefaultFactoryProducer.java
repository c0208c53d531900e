/*
 * Parses the number after the underscore in a price-point string; the bid cache's getAndRemove
 * compares creative prices against it.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DefaultFactoryProducer {
    /**
     * 「_」で区切られた 2 要素の文字列から、後ろの要素を価格として取り出す。形式が不正な場合は null
     */
    @Nullable
    public static Double parsePricePoint(@NonNull final String priceStr) {
        final String[] ary = priceStr.split("_");
        // Exactly two parts are required: "a_1.5" gives 1.5, while "1.5" or "a_b_1" gives null.
        // "a_" also gives null, because split drops trailing empty parts.
        if (ary.length != 2) {
            return null;
        }

        Double price;
        try {
            price = Double.parseDouble(ary[ary.length - 1]);
        } catch (NumberFormatException e) {
            price = null;
        }

        return price;
    }
}
