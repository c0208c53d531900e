/*
 * One MBTI option row; the adapter's diff checks compare rows by data-class equality over both
 * fields.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

data class MBTIOptionUIModel(
    val mbti: String,
    val isSelected: Boolean
)
