/*
 * Declares one shared string constant, a key for the reminder type value.
 */
package com.drasaren.tomodoko.ui.agentstatus

const val KEY_REMINDER_TYPE = "reminderType"
