package app.dispatch;

import com.inmobi.media.v9;
import com.inmobi.media.y7;

/**
 * Video size listener that forwards the change to a {@link v9} or {@link y7}
 * view, selected by {@code opcode}.
 */
public final class VideoSizeChangedListener implements android.media.MediaPlayer.OnVideoSizeChangedListener {
    public final int opcode;
    public final android.view.View view;

    public VideoSizeChangedListener(android.view.View view, int opcode) {
        this.opcode = opcode;
        this.view = view;
    }

    @Override
    public final void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height) {
        // Opcode 0 expects view to be a v9 and anything else a y7. The other kind throws
        // ClassCastException only when the size changes.
        switch (opcode) {
            case 0: v9.c((v9) view, mp, width, height); break;
            default: y7.a((y7) view, mp, width, height); break;
        }
    }
}
