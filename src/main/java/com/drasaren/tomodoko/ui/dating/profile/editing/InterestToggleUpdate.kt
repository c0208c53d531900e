package com.drasaren.tomodoko.ui.dating.profile.editing

suspend fun interestToggleUpdate(
    selectedInterest: MutableList<String>,
    isChecked: Boolean,
    interestName: String,
    viewModel: DatingProfileEditingViewModel
) {
    val size = selectedInterest.size
    // No more than 10 interests can be selected; removing is always allowed.
    if (size < 10 || !isChecked) {
        // Adding does not check for an existing entry; removing drops only the first match and
        // ignores absent names.
        when (isChecked) {
            true -> selectedInterest.add(interestName)
            false -> selectedInterest.remove(interestName)
        }
        viewModel._selectedInterest.value = selectedInterest
    }
}
