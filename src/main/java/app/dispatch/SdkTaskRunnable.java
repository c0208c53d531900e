/*
 * Runs one of nine argument-less static methods, chosen by an opcode fixed at construction. There
 * is no other state, so each run repeats the same call.
 */
package app.dispatch;

import com.inmobi.media.wd;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.unifiedId.InMobiUnifiedIdService;
import com.ironsource.po;
import com.ogury.ed.internal.s5;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor;

/**
 * Runnable that invokes one of several argument-less static methods,
 * selected by {@code opcode}.
 */
public final class SdkTaskRunnable implements Runnable {
    public final int opcode;

    public SdkTaskRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        // Opcodes 0 to 7 are explicit; any other value runs VungleThreadPoolExecutor.b, which
        // shares its class with cases 6 and 7.
        switch (opcode) {
            case 0: wd.b(); break;
            case 1: InMobiSdk.b(); break;
            case 2: InMobiUnifiedIdService.a(); break;
            case 3: po.f(); break;
            case 4: s5.a(); break;
            case 5: AnalyticsClient.d(); break;
            case 6: VungleThreadPoolExecutor.d(); break;
            case 7: VungleThreadPoolExecutor.c(); break;
            default: VungleThreadPoolExecutor.b(); break;
        }
    }
}
