/*
 * Static helpers that supply request metadata. They cover a process-wide cached User-Agent, the
 * app version name, carrier codes, the network type, a persisted random identifier, SHA-256 hex
 * and Map/Bundle conversion. One of the two init methods must run before getUserAgent returns a
 * browser User-Agent; until then it returns the fixed SDK string.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 接続情報を取得するクラス.
 */
public class ConnectionInfo {

    /**
     * volatile with double-checked locking, so the first successful init wins and later calls skip
     * the lock. Once set, it is never cleared.
     */
    private static volatile String userAgent;

    private static String randomId() {
        return UUID.randomUUID().toString();
    }

    public static boolean isTestMode() {
        // Hard-coded to false.
        return false;
    }

    @RequiresApi(17)
    @WorkerThread
    public static void initUserAgent(Context context) {
        if (ConnectionInfo.userAgent == null) {
            synchronized (ConnectionInfo.class) {
                if (ConnectionInfo.userAgent == null) {
                    try {
                        ConnectionInfo.userAgent = WebSettings.getDefaultUserAgent(context);
                    } catch (Exception e) {
                        // On failure the fallback string is stored, so the field is no longer null
                        // and later calls do not retry.
                        ConnectionInfo.userAgent = "FluctSDK.9.8.10";
                    }
                }
            }
        }
    }

    public static String getUserAgent() {
        if (ConnectionInfo.userAgent != null) {
            return ConnectionInfo.userAgent;
        }
        return "FluctSDK.9.8.10";
    }

    public static String getAppVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // versionName can be null; it is returned as "", as is the case of a missing package.
            final String s = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
            return s != null ? s : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @UiThread
    public static void initUserAgentFromWebView(Context context) {
        if (ConnectionInfo.userAgent == null) {
            synchronized (ConnectionInfo.class) {
                if (ConnectionInfo.userAgent == null) {
                    try {
                        ConnectionInfo.userAgent = new WebView(context).getSettings().getUserAgentString();
                    } catch (Exception e) {
                        ConnectionInfo.userAgent = "FluctSDK.9.8.10";
                    }
                }
            }
        }
    }

    /**
     * 引数文字列のSHA256値を16進数文字列形式で返却します。
     *
     * @param original 入力文字列
     * @return 16進数文字列表現のSHA256ハッシュ値
     */
    public static String sha256Hex(String original) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        // Each digest byte becomes two lowercase hex digits, so the result is 64 characters. For
        // example, byte 0x0a becomes "0a" and byte -1 becomes "ff".
        md.update(original.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @NonNull
    public static Bundle toBundle(@NonNull Map<String, List<String>> map) {
        Bundle bundle = new Bundle();
        // Each list is copied into a new ArrayList, so the Bundle does not share the caller's
        // lists.
        map.forEach((key, value) -> putStringList(bundle, key, value));
        return bundle;
    }

    private static void putStringList(Bundle bundle, String key, List<String> value) {
        bundle.putStringArrayList(key, new ArrayList<>(value));
    }

    @NonNull
    public static Map<String, List<String>> fromBundle(@NonNull Bundle bundle) {
        Map<String, List<String>> map = new HashMap<>();
        for (String k : bundle.keySet()) {
            // The reverse of toBundle: each stored string list is copied into a new ArrayList
            // under the same key.
            map.put(k, new ArrayList<>(bundle.getStringArrayList(k)));
        }
        return map;
    }

    private ConnectionInfo() {
    }

    /**
     * MCCを取得します。<br/>
     * Mobile Country Code. 取得できない場合、空文字となります。
     * @param context コンテキスト
     * @return MCC
     */
    public static String getMobileCountryCode(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();
        // The network operator string is the 3-character MCC followed by the MNC. For example,
        // "44010" gives MCC "440" and MNC "10"; a shorter string gives "".
        if(networkOperator.length() < 3) {
            // 3文字に満たない場合、空文字を返却
            return "";
        }
        return networkOperator.substring(0,3);
    }

    /**
     * MNCを取得します。<br/>
     * Mobile Network Code. 取得できない場合、空文字となります。
     * @param context コンテキスト
     * @return MNC
     */
    public static String getMobileNetworkCode(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = tel.getNetworkOperator();
        // Exactly three characters means only an MCC is present, so the MNC is empty.
        if(networkOperator.length() <= 3) {
            // 3文字以下の場合、空文字を返却
            return "";
        }
        return networkOperator.substring(3);
    }

    /**
     * ネットワークタイプを返却します。<br>
     * 通信ができない場合、空文字となります。<br>
     * 通信中の場合、{@link NetworkInfo#getTypeName()} のネットワークタイプ文字列となります。<br>
     *
     * @param context コンテキスト
     * @return ネットワークタイプ
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns "" when the service is unavailable, when there is no active network, or when the
        // network is not connected.
        if (mgr != null) {
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                String typName = info.getTypeName();
                if (typName != null) {
                    return typName;
                }
            }
        }
        return "";
    }

    /**
     * sppidを取得する。保存されていない場合、生成し、SharedPreferencesに保存します。
     */
    public static String getOrCreateSppid(Context context) {

        // The identifier lives in private preferences, so it persists across app restarts. apply
        // writes it to disk asynchronously.
        SharedPreferences prefs = context
                .getSharedPreferences("fluctSDK", Context.MODE_PRIVATE);

        String sppid = prefs.getString("sppid", null);
        if (sppid == null) {
            sppid = randomId();
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("sppid", sppid);
            edit.apply();
        }
        return sppid;
    }
}
