/*
 * Process-wide enabled/disabled flag held by a lazily created singleton; the flag starts enabled.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

/**
 * 有効/無効フラグを保持するクラス
 */
public class InitFlag {

    private static InitFlag instance;

    private boolean enabled = true;

    public static InitFlag getInstance() {
        // 同時生成に対する排他制御は行わない
        if (instance == null) {
            instance = new InitFlag();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
