/*
 * Maps each API framework to an integer code and builds a comma-joined string of those codes; join
 * goes through sortedVersions, which drops repeated frameworks and sorts the codes.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import jp.fluct.fluctsdk.FluctUtils;

public enum ApiFramework {
    MRAID2(5),
    MRAID3(6),
    OMID1(7);

    private final int version;

    @NonNull
    public String getVersion() {
        // ignore locale
        return String.valueOf(version);
    }

    public static @NonNull String join(@NonNull ApiFramework... frameworks) {
        Set<String> versions = sortedVersions(frameworks);
        return FluctUtils.join(",", versions);
    }

    ApiFramework(int version){
        this.version = version;
    }

    @VisibleForTesting
    @NonNull
    public static SortedSet<String> sortedVersions(@NonNull ApiFramework... frameworks) {
        // TreeSet orders the codes as strings and keeps each once, so OMID1, MRAID2, OMID1 gives
        // the set 5, 7.
        TreeSet<String> versions = new TreeSet<>();
        for(ApiFramework f : frameworks){
            versions.add(f.getVersion());
        }
        return versions;
    }
}
