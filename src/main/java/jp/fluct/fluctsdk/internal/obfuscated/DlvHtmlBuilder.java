/*
 * Produces the HTML page a web view loads to show an ad slot. buildDlvHtml turns the parameter
 * object, the pixel size and the optional targeting data into strings. buildHtmlDocument then
 * joins them into a page that sets an environment flag, runs the bulk-parameter script, loads the
 * external ad script and queues a command that configures and displays the slot. Every value is
 * inserted verbatim into markup or script, so each must already be a valid fragment for its
 * position: bulkParams is script code and dlvParams an expression.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.fluct.fluctsdk.shared.LogWriter;

public class DlvHtmlBuilder implements HtmlBuilderSource {

    private static final String LOG_TAG = "j";

    @Override
    public String buildDlvHtml(
        @NonNull String groupId,
        @NonNull String unitId,
        @NonNull DlvParams dlvParams,
        @NonNull String bulkParams,
        int width,
        int pxWidth,
        int pxHeight,
        @Nullable String targetingKeyValues,
        @NonNull LogWriter logWriter
    ) {

        // The parameter object's toString output becomes the dlvParams value in script, so it must
        // render as a JavaScript expression. The same string is written to the debug log.
        String paramStr = dlvParams.toString();
        logWriter.debug(LOG_TAG, "DlvParams: `" + paramStr + "`");

        // With no targeting values the string stays empty and the page makes no targeting call.
        // With values such as {"k":"v"} the inserted line becomes
        // cmd.setTargetingBulk({"k":"v"});.
        String targetingStr = "";
        if (targetingKeyValues != null) {
            targetingStr = "cmd.setTargetingBulk(" + targetingKeyValues + ");";
        }

        // width sets only the viewport width, while pxWidth and pxHeight go to the script's
        // feature call. The test-mode flag becomes the literal true or false inside the debug
        // environment object.
        return buildHtmlDocument(
            String.valueOf(width),
            unitId,
            ConnectionInfo.isTestMode() ? "true" : "false",
            bulkParams,
            String.valueOf(pxWidth),
            String.valueOf(pxHeight),
            paramStr,
            targetingStr,
            groupId
        );
    }

    /**
     * Builds the HTML document that loads and displays the ad unit.
     */
    @NonNull
    private static String buildHtmlDocument(
        @NonNull String width,
        @NonNull String slotId,
        @NonNull String isDebug,
        @NonNull String bulkParams,
        @NonNull String pxWidth,
        @NonNull String pxHeight,
        @NonNull String dlvParams,
        @NonNull String targetingScriptContent,
        @NonNull String groupId
    ) {
        // Order matters here. The environment object and the bulk script run before the external
        // script loads, and the slot's div exists before loadByGroupAndDisplay finds it by the
        // class name built from slotId. slotId is also written unquoted as an object key, so it
        // must be valid in that position.
        StringBuilder buf = new StringBuilder("<!DOCTYPE html>").append("<html><head>")
            .append("  <meta name=\"viewport\" content=\"width=").append(width).append(", initial-scale=1.0, user-scalable=no\"/>")
            .append("</head>")
            .append("<body style=\"padding: 0; margin: 0; overflow: hidden;\">")
            .append("  <div class=\"fluct-unit-").append(slotId).append("\" style=\"overflow: hidden;\"></div>")
            .append("  <script type=\"text/javascript\">    window.fluctSdkEnv = {'isDebug': ").append(isDebug).append("};")
            .append("  </script>")
            .append("  <script type=\"text/javascript\">").append(bulkParams).append("  </script>")
            .append("  <script type=\"text/javascript\" src=\"https://pdn.adserver.example/p.js\"></script>")
            .append("  <script type=\"text/javascript\">")
            .append("    fluctAdScript.cmd.push(function (cmd) {")
            .append("      cmd.fluctSDK.enableFeaturesForSDK({width: ").append(pxWidth).append(", height: ").append(pxHeight).append("});")
            .append("      cmd.setConfig({dlvParams: ").append(dlvParams).append("});")
            .append("      ").append(targetingScriptContent)
            .append("      cmd.loadByGroupAndDisplay(")
            .append("        \"").append(groupId).append("\",")
            .append("        {").append(slotId).append(": \".fluct-unit-").append(slotId).append("\"}")
            .append("      );")
            .append("    });")
            .append("  </script>")
            .append("</body></html>");

        return buf.toString();
    }
}
