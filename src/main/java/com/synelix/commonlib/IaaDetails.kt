/*
 * Describes one IAA's details: a format code (FORMAT_IMAGE or FORMAT_HTML), an optional title and
 * URL, a type string and an id.
 */
package com.synelix.commonlib

interface IaaDetails {
  @IaaFormat
  val format: Int
  val title: String?
  val type: String
  val id: Int
  val url: String?
  @Retention(AnnotationRetention.RUNTIME)
  annotation class IaaFormat

  companion object {
    const val TYPE_PROMOTION = "promotion"
    const val TYPE_CAMPAIGN = "campaign"
    const val TYPE_ANNOUNCEMENT = "announcement"
    const val FORMAT_IMAGE = 1
    const val FORMAT_HTML = 2
  }
}
