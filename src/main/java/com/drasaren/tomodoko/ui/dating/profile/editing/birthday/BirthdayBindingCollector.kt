/*
 * Keeps the birthday screen's main button enabled only while each emitted typed birthday produces
 * a non-null date string.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.birthday

import com.drasaren.tomodoko.databinding.FragmentProfileEditingBirthdayBinding

class BirthdayBindingCollector(
    private val binding: FragmentProfileEditingBirthdayBinding,
) : suspend (Birthday.TypedBirthday) -> Unit {
    override suspend fun invoke(value: Birthday.TypedBirthday) {
        binding.btnMain.isEnabled = value.getDateString() != null
    }
}
