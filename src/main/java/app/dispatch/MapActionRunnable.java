package app.dispatch;

import com.inmobi.media.i8;
import com.inmobi.media.x6;

/**
 * Runnable that passes a map and a string to the static {@code a(Map, String)}
 * method of {@link i8} or {@link x6}, selected by {@code opcode}.
 */
public final class MapActionRunnable implements Runnable {
    public final int opcode;
    public final java.util.Map map;
    public final String key;

    public MapActionRunnable(java.util.Map map, String key, int opcode) {
        this.opcode = opcode;
        this.map = map;
        this.key = key;
    }

    @Override
    public final void run() {
        // map is stored, not copied, so the callee sees any changes made to it before run
        // executes. Opcode 0 selects i8.
        switch (opcode) {
            case 0: i8.a(map, key); break;
            default: x6.a(map, key); break;
        }
    }
}
