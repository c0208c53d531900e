package app.dispatch;

import com.inmobi.media.ub$j;

/**
 * Dialog click listener that forwards the click, together with a geolocation
 * permission callback and origin, to one of two static methods, selected by
 * {@code opcode}.
 */
public final class GeolocationClickListener implements android.content.DialogInterface.OnClickListener {
    public final int opcode;
    public final android.webkit.GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationClickListener(android.webkit.GeolocationPermissions.Callback callback, String origin,
            int opcode) {
        this.opcode = opcode;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // Both branches receive the same callback and origin, and only opcode 0 selects ub$j.a.
        // The button the dialog reports in which is passed on unchanged.
        switch (opcode) {
            case 0: ub$j.a(callback, origin, dialog, which); break;
            default: ub$j.b(callback, origin, dialog, which); break;
        }
    }
}
