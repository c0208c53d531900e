package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.q9;

/**
 * Runnable that invokes one of two static actions on a {@link q9} instance
 * with an {@link AdMetaInfo}, selected by {@code opcode}.
 */
public final class AdMetaActionRunnable implements Runnable {
    public final int opcode;
    public final q9 target;
    public final AdMetaInfo metaInfo;

    public AdMetaActionRunnable(q9 target, AdMetaInfo metaInfo, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.metaInfo = metaInfo;
    }

    @Override
    public final void run() {
        // Only opcode 0 selects q9.C, and every other value selects q9.z. metaInfo is passed
        // exactly as stored, so a null reaches the callee.
        switch (opcode) {
            case 0: q9.C(target, metaInfo); break;
            default: q9.z(target, metaInfo); break;
        }
    }
}
