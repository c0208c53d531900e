package ui.callbacks

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Invoking queues a kind-0 PostRunnable with layout.post, so it runs later on the UI thread.
 */
class PostLayoutLambda(val layout: ConstraintLayout) : (() -> Unit) {
    override fun invoke() {
        layout.post(PostRunnable(layout, 0))
    }
}
