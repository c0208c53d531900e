/*
 * Pairs the selected id set with the ui model list, in the shape of a two-flow combine transform.
 */
package com.drasaren.tomodoko.ui.ghostmode

class PairConstructorReference : suspend (Set<Int>, List<GhostModeUiModel>) -> Pair<Set<Int>, List<GhostModeUiModel>> {
    override suspend fun invoke(selected: Set<Int>, uiModelList: List<GhostModeUiModel>) = Pair(selected, uiModelList)
    companion object {
        val PAIR_CONSTRUCTOR = PairConstructorReference()
    }
}
