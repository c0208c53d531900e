package ui.callbacks

import com.drasaren.tomodoko.ui.dating.profile.info.viewholder.RelationTargetViewHolder

/**
 * Each invocation reads the holder's onViewHistoryClicked at that moment and calls it.
 */
class ViewHistoryLambda(val holder: RelationTargetViewHolder) : (() -> Unit) {
    override fun invoke() {
        holder.onViewHistoryClicked.also { onViewHistoryClicked ->
            onViewHistoryClicked.invoke()
        }
    }
}
