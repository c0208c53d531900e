/*
 * A zero-argument function over the given activity. ViewModels resolved through it share that
 * activity's store and its scope.
 */
package com.drasaren.tomodoko

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Supplies the activity's ViewModel store. */
class MainActivityViewModelStore2(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = this.activity.viewModelStore
}
