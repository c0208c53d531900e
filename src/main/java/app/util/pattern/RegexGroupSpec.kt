/*
 * Wrapping adds one outer capture group, so the group index shifts by one.
 */
package app.util.pattern

class RegexGroupSpec(regexRaw: String, groupIndex0: Int = 0, wrap: Boolean = false) {
    val pattern: String = if (wrap) "($regexRaw)" else regexRaw
    val groupIndex: Int = if (wrap) groupIndex0 + 1 else groupIndex0
}
