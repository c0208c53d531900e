/*
 * Hands the activity's default ViewModel factory out as a function, so it fits the factoryProducer
 * parameter of viewModels().
 */
package com.drasaren.tomodoko.widget

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
