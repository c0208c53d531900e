package app.dispatch

// Runs the task selected by kind on the target.
class SwitchRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * Kind picks both the call and the cast of target; a target of another type throws
     * ClassCastException when run, not when constructed.
     */
    override fun run() {
        // Any other kind does nothing.
        when (kind) {
            19 -> com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment.scrollToLatestMessage(target as androidx.recyclerview.widget.RecyclerView)
            23 -> (target as com.drasaren.tomodoko.ui.marker.ClusterViewHandler).sendEmptyMessage(1)
        }
    }
}
