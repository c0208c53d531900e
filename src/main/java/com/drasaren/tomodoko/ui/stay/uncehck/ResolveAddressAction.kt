/*
 * Resolves the address of a stay result's position via LocationUtils with the binding's root
 * context; callable only from a coroutine.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding
import com.drasaren.tomodoko.utility.LocationUtils

internal class ResolveAddressAction(
    private val binding: FragmentEditMarkBinding,
    private val result: UserStaysResult,
) {
    suspend operator fun invoke() = LocationUtils.getAddress(binding.root.context, result.position)
}
