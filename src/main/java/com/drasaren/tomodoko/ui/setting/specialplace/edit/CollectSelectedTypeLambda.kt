/*
 * Launches focusEditTextLambda for the given selection on the fragment's lifecycleScope with
 * Dispatchers.IO, so the job is cancelled when the fragment's lifecycle is destroyed.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun collectSelectedTypeLambda(fragment: com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditDetailFragment, binding: com.drasaren.tomodoko.databinding.FragmentSpecialPlaceEditDetailBinding, selectedType: EditSelectedType) {
    fragment.lifecycleScope.launch(Dispatchers.IO) {focusEditTextLambda(binding,selectedType)}
}
