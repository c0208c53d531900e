/*
 * Emits the given ACPSAProduct into the manager's _product flow.
 */
package acps

import com.drasaren.tomodoko.acps.ACPSAProduct
import com.drasaren.tomodoko.acps.ACPSManager

suspend fun ACPSManager.emitProduct(product: ACPSAProduct) {
    _product.emit(product)
}
