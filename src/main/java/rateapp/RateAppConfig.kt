package rateapp

/** How many starts to wait before the rate-app dialog, per state (first time, after No, after Yes); -1 never. */
class RateAppConfig(val firstCount: Int, val clickNoCount: Int, val clickYesCount: Int)
