package com.drasaren.tomodoko.ui.profile.edit

// Either dismisses the fragment or reports an error on it.
class ErrorOrDismissAction(private val toDismiss: Boolean, private val fragment: UpdateNormalPhotoFragment) : Function0<Unit> {
    override fun invoke() {
        // The choice is fixed at construction, so every call repeats the same action.
        if (toDismiss) {
            fragment.dismiss()
        } else {
            fragment.errorEvent()
        }
    }
}
