/*
 * Returns value when enabled, otherwise 0; for example (false, 5) gives 0.
 */
package com.drasaren.tomodoko.ui.home

class BooleanIntSelector {

  suspend operator fun invoke(
    enabled: Boolean,
    value: Int,
  ): Int = if (enabled) {
    value
  } else {
    0
  }
}
