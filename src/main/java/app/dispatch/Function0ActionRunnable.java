/*
 * Wraps a Kotlin Function0 in a Runnable so that, when the Runnable runs, the stored function
 * reaches exactly one of thirteen static handlers. The handler is chosen only by the opcode fixed
 * at construction. Both fields are final, so one instance always makes the same call each time it
 * runs.
 */
package app.dispatch;

import com.ogury.cm.choiceManager.ClientConsentImpl;
import com.ogury.cm.util.async.BackgroundScheduler;
import com.ogury.cm.util.async.MainThreadScheduler;
import com.ogury.ed.internal.oc;
import com.revenuecat.purchases.common.diagnostics.DiagnosticsSynchronizer;
import com.revenuecat.purchases.common.diagnostics.DiagnosticsTracker;
import com.revenuecat.purchases.common.offerings.OfferingsManager;
import com.revenuecat.purchases.deeplinks.WebPurchaseRedemptionHelper;
import com.revenuecat.purchases.identity.IdentityManager;
import com.revenuecat.purchases.paywalls.events.PaywallEventsManager;
import com.superwall.sdk.misc.MainThreadKt;

/**
 * Runnable that passes a {@code Function0} to one of several static methods,
 * selected by {@code opcode}.
 */
public final class Function0ActionRunnable implements Runnable {
    /**
     * Values 0 to 11 each pick their own handler; any other value, including negatives, falls
     * through to the default branch.
     */
    public final int opcode;
    public final kotlin.jvm.functions.Function0 target;

    public Function0ActionRunnable(kotlin.jvm.functions.Function0 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // For example, opcode 12 and opcode -1 both reach MainThreadKt.a, so a new handler must
        // get a new explicit case, or it would share the default.
        switch (opcode) {
            // Opcodes 0 and 1 call different methods of the same class, a and c, with the same
            // function.
            case 0: com.inmobi.media.c0_2.a(target); break;
            case 1: com.inmobi.media.c0_2.c(target); break;
            case 2: ClientConsentImpl.a(target); break;
            case 3: BackgroundScheduler.a(target); break;
            case 4: MainThreadScheduler.a(target); break;
            case 5: oc.a(target); break;
            case 6: DiagnosticsSynchronizer.a(target); break;
            case 7: DiagnosticsTracker.a(target); break;
            case 8: OfferingsManager.a(target); break;
            case 9: WebPurchaseRedemptionHelper.a(target); break;
            case 10: IdentityManager.a(target); break;
            case 11: PaywallEventsManager.a(target); break;
            default: MainThreadKt.a(target); break;
        }
    }
}
