/*
 * Runs the view model's select-all action for signs when kind is 0, and for MBTI on any other
 * value.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

class SelectAllAction(
    private val fragment: BoosterCrystalBallFilterFragment,
    private val kind: Int  // 0 = signs, 1 = MBTI
): () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.viewModel.selectAllSigns.invoke()
            else -> fragment.viewModel.selectAllMBTI.invoke()
        }
    }
}
