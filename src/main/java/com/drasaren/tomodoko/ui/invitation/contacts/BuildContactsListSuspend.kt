/*
 * Merges device contacts with registered user profiles into one filtered, titled and sorted list.
 * Each local contact is matched to the first profile with the same normalized phone. A match with
 * a handle becomes a registered-user item marked as friend and as invited. Otherwise the contact
 * stays a plain local item. Items are kept only when they match the query, and section titles are
 * appended for each group present. A final stable sort puts each title above its group. An empty
 * query keeps every contact, because any string contains the empty string.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.utility.normalizedPhoneNumber

suspend fun buildContactsListSuspend(
    localContacts: List<AddByContactsUiModel.LocalContactsItem>,
    agentProfiles: List<AgentProfile>,
    sharedData: List<AgentSharedData>?,
    query: String,
    existingHandles: Set<String>,
    context: AddContactsViewModel
): List<AddByContactsUiModel> = buildList {

    for (localContact in localContacts) {
        // A linear search runs for each contact, and both phones are normalized again on every
        // comparison.
        val profiles = agentProfiles.find {
            it.contact_phone.normalizedPhoneNumber() == localContact.phone.normalizedPhoneNumber()
        }

        // A match whose handle is null or empty is treated the same as no match.
        if (profiles?.handle.isNullOrEmpty()) {
            // No registered user with a handle: keep the local contact when it matches the query
            if (localContact.name.lowercase().contains(query.lowercase())
                || localContact.phone.contains(query)
            ) {
                // For local contacts the invitation check looks up the phone in existingHandles,
                // while registered users are looked up by handle.
                add(
                    localContact.copy(
                        isInvitationSend = existingHandles.contains(localContact.phone)
                    )
                )
            }
        } else {
            // This is true when any shared entry has the same handle, and false when sharedData is
            // null.
            val isShared = sharedData?.firstOrNull {
                it.profile.handle == profiles?.handle
            }?.run {
                true
            } ?: false

            // Names are compared case-insensitively, but the phone test is a plain substring
            // check, so the query must match the stored formatting.
            if ((profiles?.name?.lowercase()?.contains(query.lowercase())) == true ||
                localContact.name.lowercase().contains(query.lowercase()) ||
                localContact.phone.contains(query)
            ) {
                // profiles cannot be null here, because this branch needs a non-empty handle.
                add(
                    AddByContactsUiModel.ExistUserItem(
                        profile = profiles!!,
                        contactsName = localContact.name,
                        phone = localContact.phone,
                        isFriend = isShared,
                        isAddFirstFriend = context.isAddFirstFriend,
                        isInvitationSend = profiles.handle?.let {
                            existingHandles.contains(it)
                        } ?: false
                    )
                )
            }
        }
    }

    // Title item
    find {
        it is AddByContactsUiModel.LocalContactsItem
    }?.run {
        // The contacts-hint title is added only when at least one local item exists and
        // add-first-friend mode is off.
        if (!context.isAddFirstFriend) add(
            AddByContactsUiModel.TitleItem(
                R.string.text_contacts_enable_hint
            )
        )
    }
    find {
        it is AddByContactsUiModel.ExistUserItem
    }?.run {
        if (!context.isAddFirstFriend) add(
            AddByContactsUiModel.TitleItem(
                R.string.text_contacts_related
            )
        )
    }

    // Add-first-friend title, shown when there is any contact item
    if (context.isAddFirstFriend) {
        (find {
            it is AddByContactsUiModel.LocalContactsItem
        } ?: find {
            it is AddByContactsUiModel.ExistUserItem
        })?.run {
            add(
                AddByContactsUiModel.AddFirstFriendTitleItem
            )
        }
    }

    // Sort
    if (size > 1) {
        // Stable sort by type rank: the add-first-friend title, then registered users under their
        // title, then local contacts under theirs. Each group keeps its input order.
        sortWith(
            compareBy {
                // For example, [local A, user B, hint title, related title] ranks 4, 2, 3, 1 and
                // sorts to related title, user B, hint title, local A. The when covers every model
                // type, so a new type needs a rank here.
                when (it) {
                    is AddByContactsUiModel.ExistUserItem -> 2
                    is AddByContactsUiModel.LocalContactsItem -> 4
                    is AddByContactsUiModel.TitleItem -> if (it.strResId == R.string.text_contacts_related) 1 else 3
                    is AddByContactsUiModel.AddFirstFriendTitleItem -> 0
                }
            }
        )
    }
}
