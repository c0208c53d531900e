/*
 * Looks up a profile by addressee through the view model's user repository.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

suspend fun AddContactsViewModel.fetchProfileByAddresseeSuspend(addressee: String) = userRepository.getProfileByAddressee(addressee)
