package com.drasaren.tomodoko.ui.profile.timeline.notification

/**
 * Timeline notification actions with their string values.
 */
enum class NotificationAction(val action: String) {
    /**
     * Callers read the string through `action`, so changing a value changes what they see, while
     * entry names can change independently.
     */
    POST("post"),
    LIKE("like"),
}
