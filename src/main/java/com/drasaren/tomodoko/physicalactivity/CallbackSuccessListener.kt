/*
 * Adapts a one-argument function into a Play services success listener, passing each success
 * result straight to it.
 */
package com.drasaren.tomodoko.physicalactivity

import com.google.android.gms.tasks.OnSuccessListener

class CallbackSuccessListener(
    private val kind: Int,
    private val function: Function1<in Any?, Unit>,
) : OnSuccessListener<Any?> {
    override fun onSuccess(t: Any?) {
        function.invoke(t)
    }
}
