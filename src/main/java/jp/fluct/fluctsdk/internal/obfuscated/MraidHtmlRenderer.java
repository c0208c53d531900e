/*
 * Produces the HTML page for an MRAID ad by filling placeholders in a fixed template with the ad
 * size, group, zone, delivery parameters, creative JSON and MRAID script. The page runs the MRAID
 * script inline and loads an external ad script. It then queues a command that sets the size and
 * parameters, hands over the creative and displays it in a div named after the zone.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.fluct.fluctsdk.shared.LogWriter;

public class MraidHtmlRenderer implements HtmlBuilderSource {

    /**
     * MRAID 広告を表示するための html テンプレート
     */
    private static final String TEMPLATE = "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "  <meta name=\"viewport\" content=\"width=${FLUCT_WIDTH}, initial-scale=1.0, user-scalable=no\"/>" +
            "</head>" +
            "<body style=\"padding: 0; margin: 0; overflow: hidden;\">" +
            "  <div class=\"fluct-unit-${FLUCT_UNIT}\" style=\"overflow: hidden;\"></div>" +
            "  <script type=\"text/javascript\">" +
            "    window.fluctSdkEnv = {'isDebug': ${FLUCT_SDK_ISDEBUG}};" +
            "  </script>" +
            "  <script type=\"text/javascript\">" +
            "${MRAID_JS_CODE}" +
            "  </script>" +
            "  <script type=\"text/javascript\" src=\"https://pdn.ads.example/p.js\"></script>" +
            "  <script type=\"text/javascript\">" +
            "    fluctAdScript.cmd.push(function (cmd) {" +
            "      cmd.fluctSDK.enableFeaturesForSDK({width: ${FLUCT_WIDTH_IN_DP}, height: ${FLUCT_HEIGHT_IN_DP}});" +
            "      cmd.setConfig({dlvParams: ${FLUCT_DLV_PARAMS}});" +
            "      cmd.fluctSDK.setResponse('${FLUCT_GROUP}', ${FLUCT_CREATIVE});" +
            "      cmd.display('.fluct-unit-${FLUCT_UNIT}', '${FLUCT_UNIT}')" +
            "    });" +
            "  </script>" +
            "</body>" +
            "</html>";

    private static final String TAG = "n";

    /**
     * <code>p.js</code> に与える creative の json 文字列
     */
    @NonNull
    private final String creative;

    public MraidHtmlRenderer(@NonNull final String creative) {
        this.creative = creative;
    }

    @Override
    public String render(@NonNull final String group,
                         @NonNull final String zone,
                         @NonNull final DlvParams dlvParams,
                         @NonNull final String mraidJS,
                         final int adWidthInPx,
                         final int adWidthInDp,
                         final int adHeightInDp,
                         @Nullable final String ifidForSafeHarbor,
                         @NonNull final LogWriter logWriter) {
        // The same string is logged and inserted, so the debug line shows exactly what the page
        // receives.
        final String dlvParamsJsons = dlvParams.toString();

        logWriter.debug(TAG, "DlvParams: `" + dlvParamsJsons + "`");

        // Each replace runs over the result of the previous one. Text inserted early (delivery
        // parameters, group, zone, creative) is therefore scanned by later replacements, while the
        // MRAID script goes in last and stays as given. ${FLUCT_WIDTH} does not match inside
        // ${FLUCT_WIDTH_IN_DP}, because the closing brace differs. The page's isDebug flag follows
        // the connection test mode.
        return TEMPLATE
                .replace("${FLUCT_DLV_PARAMS}", dlvParamsJsons)
                .replace("${FLUCT_GROUP}", group)
                .replace("${FLUCT_UNIT}", zone)
                .replace("${FLUCT_WIDTH}", String.valueOf(adWidthInPx))
                .replace("${FLUCT_WIDTH_IN_DP}", String.valueOf(adWidthInDp))
                .replace("${FLUCT_HEIGHT_IN_DP}", String.valueOf(adHeightInDp))
                .replace("${FLUCT_SDK_ISDEBUG}", ConnectionInfo.isTestMode() ? "true" : "false")
                .replace("${FLUCT_CREATIVE}", creative)
                .replace("${MRAID_JS_CODE}", mraidJS);
    }
}
