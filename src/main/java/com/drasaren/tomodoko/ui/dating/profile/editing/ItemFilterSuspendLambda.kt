/*
 * Builds a search-filtered list for one of three view models, chosen by the case index: interest
 * tags marked by selected ids, status icons marked by the selected icon, or followed places
 * matched by friend name. Arguments arrive untyped and are cast per case, so callers must pass the
 * types that case expects or the cast throws.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.profile.status.StatusDurationViewModel
import com.drasaren.tomodoko.ui.profile.status.StatusIconSelectorUiModel
import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.edit.UserFollowingPlaceUiModel

import java.util.Locale

/** Combines items, a selection or membership and the search text into a filtered list for several view models. */
class ItemFilterSuspendLambda(
    private val viewModel: BaseAndroidViewModel,
    private val caseIndex: Int
) {
    /**
     * In cases 0 and 1, extra is the selection and query is the search text; in the fallback case,
     * extra is the search text and query is the membership.
     */
    suspend operator fun invoke(items: Any?, extra: Any?, query: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val data = items as List<InterestTag>
                val selected = extra as List<String>
                val searchText = query as String
                // A tag is marked selected when its id is in the selected list; for example,
                // selected ["a"] marks only the tag with id "a".
                val availableInterest = data.map { interest ->
                    InterestTagUiModel(
                        id = interest.interest_id,
                        defaultStrRes = interest.display_string,
                        isSelected = interest.interest_id in selected
                    )
                }
                val model = viewModel as DatingProfileEditingViewModel
                // Filtering runs after mapping, so matching tags keep their selection flag.
                return availableInterest.filter { it.isRelated(model.appContext, searchText) }
            }

            1 -> {
                val data = items as List<StatusIcon>
                val selectedStatusIcon = extra as StatusIcon?
                val searchText = query as String
                val model = viewModel as StatusDurationViewModel
                return data.filter {
                    // Both sides are lowercased with Locale.ROOT, so the match ignores case
                    // without depending on the device locale; empty search text keeps every icon.
                    model.appContext.getString(it.descriptionResource).lowercase(Locale.ROOT)
                        .contains(searchText.lowercase(Locale.ROOT))
                }.map {
                    // Selection compares icon types, so a null selection marks no icon.
                    StatusIconSelectorUiModel(
                        it, it.type == selectedStatusIcon?.type
                    )
                }
            }

            else -> {
                val data = items as List<UserFollowingPlaceUiModel>?
                val searchText = extra as String
                val selfMembership = query as Membership?
                val model = viewModel as SpecialPlaceEditViewModel
                // When a member's membership arrives while auto-toggle is on, the flag is cleared
                // before all notifications are enabled, so later emissions do not repeat it; a
                // non-member leaves the flag set.
                if (model.isAutoToggleAll && selfMembership != null) {
                    if (selfMembership.isMember()) {
                        model.isAutoToggleAll = false
                        model.modifyAllNotification(true)
                    }
                }
                // A null list yields null; friends whose name is null never match, because the
                // comparison with true fails.
                return data?.filter {
                    it.friend.name?.lowercase(
                        Locale.ROOT
                    )?.contains(searchText.lowercase(Locale.ROOT)) == true
                }
            }
        }
    }
}
