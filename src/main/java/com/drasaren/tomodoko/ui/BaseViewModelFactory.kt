/*
 * Returns the one prebuilt viewModel for any requested class and throws IllegalArgumentException
 * when it is null; the cast is unchecked, so a type mismatch only shows where the result is used.
 */
package com.drasaren.tomodoko.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BaseViewModelFactory<VM : ViewModel>(private val viewModel: VM?) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        (viewModel as? T) ?: throw IllegalArgumentException("Unable to construct viewModel")

}
