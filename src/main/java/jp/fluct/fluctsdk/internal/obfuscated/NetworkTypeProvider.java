/*
 * Reports how the device is connected as one of four types. It gets the type either by asking the
 * system ConnectivityManager about the active network or by mapping a legacy connection type
 * constant. Each type carries a label for reporting, and a null type gives an empty label. The
 * constructor fails at once when the connectivity service is not a ConnectivityManager, so a built
 * provider always holds a manager.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * ネットワークタイプを提供するクラス.
 */
public class NetworkTypeProvider
{
    /**
     * ネットワークタイプ
     */
    public enum NetworkType
    {
        ETHERNET("ETHERNET"),
        WIFI("WIFI"),
        /**
         * The cellular type's label is MOBILE, the same word the legacy TYPE_MOBILE constant uses,
         * not the enum name.
         */
        CELLULAR("MOBILE"),
        BLUETOOTH("BLUETOOTH");

        @NonNull
        private final String label;

        NetworkType(@NonNull final String label)
        {
            this.label = label;
        }

        @NonNull
        public static String getLabel(@Nullable NetworkType networkType)
        {
            return networkType == null ? "" : networkType.label;
        }
    }

    @NonNull
    private final ConnectivityManager connectivityManager;

    public NetworkTypeProvider(@NonNull Context context)
    {
        Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service also fails this instanceof check, so construction throws
        // IllegalStateException instead of leaving the field null.
        if (!(systemService instanceof ConnectivityManager)) {
            throw new IllegalStateException("Cannot resolve ConnectivityManager.");
        }

        this.connectivityManager = (ConnectivityManager) systemService;
    }

    @Nullable
    public NetworkType getActiveNetworkType()
    {
        NetworkType networkType = null;
        // Returns null when there is no active network or its capabilities cannot be read, and
        // also when none of the four transports match.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null) {
                networkType = getTypeFromCapabilities(networkCapabilities);
            }
        }

        return networkType;
    }

    @RequiresApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    private NetworkType getTypeFromCapabilities(@NonNull NetworkCapabilities networkCapabilities)
    {
        // The checks run in a fixed priority, so a network that reports several transports, such
        // as Wi-Fi and cellular, gives only the first match, here WIFI.
        NetworkType networkType = null;
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            networkType = NetworkType.ETHERNET;
        }
        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            networkType = NetworkType.WIFI;
        }
        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            networkType = NetworkType.CELLULAR;
        }
        else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            networkType = NetworkType.BLUETOOTH;
        }

        return networkType;
    }

    @Nullable
    public NetworkType getTypeFromLegacyType(int legacyType)
    {
        // Any other legacy type maps to null; this method reads no instance state.
        switch (legacyType) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.CELLULAR;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return NetworkType.BLUETOOTH;
            default:
                return null;
        }
    }
}
