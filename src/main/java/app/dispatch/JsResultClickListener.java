package app.dispatch;

import com.inmobi.media.ub$j;

/**
 * Dialog click listener that forwards the click, together with a
 * {@code JsResult}, to one of several static methods, selected by
 * {@code opcode}.
 */
public final class JsResultClickListener implements android.content.DialogInterface.OnClickListener {
    public final int opcode;
    public final android.webkit.JsResult result;

    public JsResultClickListener(android.webkit.JsResult result, int opcode) {
        this.opcode = opcode;
        this.result = result;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // The page's JavaScript dialog stays pending until confirm or cancel is called on the
        // JsResult. Opcodes above 1 all select ub$j.c.
        switch (opcode) {
            case 0: ub$j.a(result, dialog, which); break;
            case 1: ub$j.b(result, dialog, which); break;
            default: ub$j.c(result, dialog, which); break;
        }
    }
}
