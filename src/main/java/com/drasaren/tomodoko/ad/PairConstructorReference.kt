/*
 * Acts as a three-argument suspend function reference that forwards to
 * AdViewModel.isShowLoadingJointLambda0, casting the two Boolean? inputs and the continuation on
 * the way. The shared pairConstructor instance describes Pair's two-argument constructor to
 * AdaptedFunctionReference.
 */
package com.drasaren.tomodoko.ad

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.AdaptedFunctionReference

// AdViewModel 使用的 Pair 建構子參照
class PairConstructorReference(
    i: Int, c: Class<*>, s: String, s1: String, i1: Int
) : AdaptedFunctionReference(i, c, s, s1, i1), Function3<Any?, Any?, Any?, Any?>, SuspendFunction {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return AdViewModel.isShowLoadingJointLambda0(p1 as Boolean?, p2 as Boolean?, p3 as Continuation<Pair<Boolean?, Boolean?>?>?)
    }

    companion object {
        val pairConstructor = PairConstructorReference(3, Pair::class.java, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4)
    }
}
