package jp.lorlevik.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.shared.LogWriter;

public class MraidHtmlRenderer implements HtmlBuilderSource {

    /**
     * MRAID 広告を表示するための html テンプレート
     */
    private static final String TEMPLATE = "<!DOCTYPE html>" +
            "<html>" +
            "<head>" +
            "  <meta name=\"viewport\" content=\"width=${LORLEVIK_WIDTH}, initial-scale=1.0, user-scalable=no\"/>" +
            "</head>" +
            "<body style=\"padding: 0; margin: 0; overflow: hidden;\">" +
            "  <div class=\"lorlevik-unit-${LORLEVIK_UNIT}\" style=\"overflow: hidden;\"></div>" +
            "  <script type=\"text/javascript\">" +
            "    window.lorlevikSdkEnv = {'isDebug': ${LORLEVIK_SDK_ISDEBUG}};" +
            "  </script>" +
            "  <script type=\"text/javascript\">" +
            "${MRAID_JS_CODE}" +
            "  </script>" +
            "  <script type=\"text/javascript\" src=\"https://pdn.ads.example/p.js\"></script>" +
            "  <script type=\"text/javascript\">" +
            "    lorlevikAdScript.cmd.push(function (cmd) {" +
            "      cmd.lorlevikSDK.enableFeaturesForSDK({width: ${LORLEVIK_WIDTH_IN_DP}, height: ${LORLEVIK_HEIGHT_IN_DP}});" +
            "      cmd.setConfig({dlvParams: ${LORLEVIK_DLV_PARAMS}});" +
            "      cmd.lorlevikSDK.setResponse('${LORLEVIK_GROUP}', ${LORLEVIK_CREATIVE});" +
            "      cmd.display('.lorlevik-unit-${LORLEVIK_UNIT}', '${LORLEVIK_UNIT}')" +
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

    /**
     * adWidthInPx sets the viewport width; the dp sizes go to p.js.
     */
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
        // Its string form becomes the dlvParams value in the script, so it must read as an object
        // literal.
        final String dlvParamsJsons = dlvParams.toString();

        logWriter.debug(TAG, "DlvParams: `" + dlvParamsJsons + "`");

        // mraidJS is substituted last, so any ${...} text inside it stays as is. Values inserted
        // earlier, such as the creative, are still scanned by the replacements that follow them.
        return TEMPLATE
                .replace("${LORLEVIK_DLV_PARAMS}", dlvParamsJsons)
                .replace("${LORLEVIK_GROUP}", group)
                .replace("${LORLEVIK_UNIT}", zone)
                .replace("${LORLEVIK_WIDTH}", String.valueOf(adWidthInPx))
                .replace("${LORLEVIK_WIDTH_IN_DP}", String.valueOf(adWidthInDp))
                .replace("${LORLEVIK_HEIGHT_IN_DP}", String.valueOf(adHeightInDp))
                .replace("${LORLEVIK_SDK_ISDEBUG}", ConnectionInfo.isTestMode() ? "true" : "false")
                .replace("${LORLEVIK_CREATIVE}", creative)
                .replace("${MRAID_JS_CODE}", mraidJS);
    }
}
