/*
 * Loading dialog styles; LoadingDialog compares ordinals, so order matters.
 */
package com.drasaren.tomodoko.ui

enum class LoadingType {
    GENERAL,
    NO_BACKGROUND,
}
