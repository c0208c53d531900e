/*
 * True only for non-null strings of exactly six characters; digits are not checked.
 */
package com.drasaren.tomodoko.ui.login

object SixDigitCodeValidator : (String?) -> Boolean {
    override fun invoke(code: String?): Boolean {
        return code != null && code.length == 6
    }
}
