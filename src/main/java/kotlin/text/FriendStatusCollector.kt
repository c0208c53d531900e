package kotlin.text

import kotlin.ranges.IntRange

/**
 * Maps a range of [sequence] to the substring it covers.
 */
public class FriendStatusCollector(
    private val sequence: CharSequence,
    private val variant: Int
) : (IntRange) -> String {
    /**
     * The range end is inclusive: on "abcdef", 1..3 gives "bcd".
     */
    override fun invoke(range: IntRange): String =
        when (variant) {
            0 -> sequence.substring(range)
            else -> sequence.substring(range)
        }
}
