/*
 * A zero-argument function over the given activity. Each invoke reads
 * defaultViewModelProviderFactory again instead of keeping its own copy.
 */
package com.drasaren.tomodoko

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Supplies the activity's default ViewModel factory. */
class MainActivityViewModelFactory4(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = this.activity.defaultViewModelProviderFactory
}
