/*
 * Holds environment names, decimal size units and time spans in milliseconds.
 */
package com.drasaren.tomodoko.utility

object Constants {
    const val ENVIRONMENT_DEV = "dev"
    const val ENVIRONMENT_PROD = "prod"

    const val KB = 1_000L
    const val MB = 1_000_000L
    const val GB = 1_000_000_000L

    const val SEC = 1_000L
    const val MIN = SEC * 60
    const val HOUR = MIN * 60
    const val DAY = HOUR * 24
    /**
     * A year counts 365 days, so YEAR is 86_400_000 × 365 = 31_536_000_000.
     */
    const val YEAR = DAY * 365
}
