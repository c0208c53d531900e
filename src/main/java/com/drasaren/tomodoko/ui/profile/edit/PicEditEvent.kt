/*
 * Names three stages of a picture edit: started, failed with an error, or finished.
 */
package com.drasaren.tomodoko.ui.profile.edit

enum class PicEditEvent {
    START,
    ERROR,
    DONE
}
