package model

/** The app versions up to which an update is forced or offered, and the store ids to open for each. */
class UpdateConfig(
    val forcedUpdateVersion: Int,
    val optionalUpdateVersion: Int,
    val forcedUpdateAppId: String,
    val optionalUpdateAppId: String,
)
