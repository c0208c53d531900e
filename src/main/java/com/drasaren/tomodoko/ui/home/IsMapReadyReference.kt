/*
 * Function reference adapted to a three-argument signature (flag, optional location, continuation)
 * that forwards to HomeViewModel's isMapReady lambda, producing a Pair of readiness flag and
 * location.
 */
package com.drasaren.tomodoko.ui.home

import android.location.Location
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

class IsMapReadyReference(arity: Int, cls: Class<*>, name: String, signature: String, flags: Int) :
    AdaptedFunctionReference(arity, cls, name, signature, flags),
    Function3<Boolean, Location?, Continuation<Pair<Boolean, Location?>>, Any?> {
    override fun invoke(p1: Boolean, p2: Location?, p3: Continuation<Pair<Boolean, Location?>>): Any? {
        return HomeViewModel.`isMapReady$lambda$7`(p1, p2, p3)
    }

    companion object {
        /**
         * Its metadata names Pair's two-argument constructor with flag 4; one shared instance
         * serves every caller.
         */
        val pairConstructor: IsMapReadyReference = IsMapReadyReference(
            3,
            Pair::class.java,
            "<init>",
            "<init>(Ljava/lang/Object;Ljava/lang/Object;)V",
            4,
        )
    }
}
