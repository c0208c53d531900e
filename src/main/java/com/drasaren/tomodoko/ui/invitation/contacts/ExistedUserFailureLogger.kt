package com.drasaren.tomodoko.ui.invitation.contacts

import androidx.compose.ui.graphics.vector.a_2

/**
 * A null code is appended as the text "null".
 */
val LOGGER: (Int?, String) -> Unit = { code, message ->
    a_2.x(
        StringBuilder("fail to find existed bff user from contacts data with code ").append(code).append(": "),
        message,
        "AddContactsViewModel"
    )
}
