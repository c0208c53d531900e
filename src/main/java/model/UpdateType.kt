package model

/** What the remote config asks of this version: UpdateProcessor's ForcedUpdate, OptionalUpdate or NoUpdate. */
abstract class UpdateType
