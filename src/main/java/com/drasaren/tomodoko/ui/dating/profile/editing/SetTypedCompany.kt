/*
 * Stores the given company text, null included, in typedCompany as is.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

fun DatingProfileEditingViewModel.setTypedCompany(company: String?) {
    typedCompany.value = company
}
