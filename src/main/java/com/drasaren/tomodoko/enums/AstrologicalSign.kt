/*
 * Lists twelve zodiac signs from ARIES to PISCES, and their ordinals follow that order.
 */
package com.drasaren.tomodoko.enums

enum class AstrologicalSign {
    ARIES,
    TAURUS,
    GEMINI,
    CANCER,
    LEO,
    VIRGO,
    LIBRA,
    SCORPIO,
    SAGITTARIUS,
    CAPRICORN,
    AQUARIUS,
    PISCES
}
