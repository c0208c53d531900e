/*
 * Acts as a zero-argument function giving the CreationExtras for a ViewModel tied to the given
 * activity. Extras from the optional producer take precedence and replace the activity's defaults
 * rather than merging with them.
 */
package com.drasaren.tomodoko

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class MainActivityCreationExtras3(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val extrasProducer: Function0<CreationExtras?>? = this.extrasProducer
        if (extrasProducer != null) {
            // The producer is called on every invoke, and its result is not cached.
            val creationExtras = extrasProducer.invoke() as CreationExtras?
            if (creationExtras != null) {
                return creationExtras
            }
        }
        // No producer or no extras produced: use the activity's defaults
        return this.activity.defaultViewModelCreationExtras
    }
}
