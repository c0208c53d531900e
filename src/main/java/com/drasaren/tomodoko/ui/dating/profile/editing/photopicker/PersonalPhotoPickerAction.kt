/*
 * Id 0 shows the fragment's error dialog; any other id moves its view model to the next phase.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

class PersonalPhotoPickerAction(val fragment: PersonalPhotoPickerFragment,val actionId: Int) :
  () -> Unit {
  override fun invoke() {
    if (actionId == 0)
      fragment.showErrorDialog()
    else
      fragment.viewModel.toNextPhase()
  }
}
