/*
 * Routes one-argument callbacks from the interest screen to the view model. kind picks how the
 * argument is cast and which view-model action runs.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.ui.dating.profile.editing.InterestTagUiModel

class InterestSelectingLambda(
    private val fragment: InterestSelectingFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A null profile or a null interests list selects nothing. Otherwise each interest is
            // selected by its id.
            0 -> { // 依個人資料預先選取已有的興趣
                val profile = p1 as DatingProfile?
                profile?.interests?.forEach {
                    fragment.viewModel.selectInterestTag.invoke(it.interest_id, true)
                }
            }

            // The argument must be a String tag id, or the cast throws ClassCastException.
            1 -> // 取消選取指定的興趣
                fragment.viewModel.selectInterestTag.invoke(p1 as String, false)

            2 -> { // 切換興趣的選取狀態
                val m = p1 as InterestTagUiModel
                // Passing the negation of the current state toggles the tag, so a selected tag
                // becomes deselected.
                fragment.viewModel.selectInterestTag.invoke(m.id, !m.isSelected)
            }

            else -> { // 搜尋興趣
                // Every kind other than 0–2 lands here, and a null query is ignored.
                val s = p1 as String?
                if (s != null) fragment.viewModel.searchInterestTag.invoke(s)
            }
        }
    }
}
