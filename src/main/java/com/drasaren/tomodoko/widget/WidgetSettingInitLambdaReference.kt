package com.drasaren.tomodoko.widget

import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Function reference to [Pair]'s constructor, pairing the search query
 * with the selected UID in [WidgetSettingViewModel].
 */
internal object WidgetSettingInitLambdaReference :
    AdaptedFunctionReference(3, Pair::class.java, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4),
    SuspendFunction {
    /**
     * Either argument may be null; both are passed unchanged to the view model's lambda.
     */
    suspend operator fun invoke(query: String?, uid: Int?): Any =
        WidgetSettingViewModel.`_init_$lambda$0`(query, uid)
}
