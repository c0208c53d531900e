/*
 * Suggests a corrected email address when the domain looks mistyped. suggest lowercases the input
 * and splits it into address, domain, second-level and top-level parts. It stops early if both
 * label lists hold the typed labels. Otherwise it ranks candidates by sift4 distance through
 * findClosestDomain, first against whole domains and then against each label, patching only the
 * labels that differ.
 */
package com.drasaren.tomodoko.utility

import com.drasaren.tomodoko.data.email.EmailBean
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object EmailUtils {
    /**
     * Returns the candidate with the smallest sift4 distance, or null when either input is empty
     * or the best distance exceeds threshold. An exact match returns at once, and on ties the
     * earlier candidate wins.
     */
    private fun findClosestDomain(
        domain: String,
        domains: List<String>,
        threshold: Int
    ): String? {
        if (domain.isEmpty() || domains.isEmpty()) return null

        var minDistance = Int.MAX_VALUE
        var closestDomain: String? = null

        for (d in domains) {
            if (domain == d) return domain
            val distance = sift4(domain, d)
            if (distance < minDistance) {
                minDistance = distance
                closestDomain = d
            }
        }

        if (minDistance > threshold || closestDomain == null) return null

        return closestDomain
    }

    private fun getDefaultDomains(): List<String> {
        return listOf(
            "icloud.com",
            "gmail.com",
            "yahoo.com",
            "yandex.ru"
        )
    }

    private fun getDefaultSecondLevelDomains(): List<String> {
        return listOf(
            "gmail", "yahoo",
            "mail", "icloud",
            "yandex", "mail2"
        )
    }

    private fun getDefaultTopLevelDomains(): List<String> {
        return listOf("com", "edu")
    }

    // Implementing the Sift4 algorithm (Common)
    private fun sift4(s1: String?, s2: String?, maxOffset: Int = 5): Int {
        // An empty or null side costs the other's full length, so sift4("", "gmail") is 5.
        if (s1 == null || s1.isEmpty()) {
            return s2?.length ?: 0
        } else if (s2 == null || s2.isEmpty()) {
            return s1.length
        }

        // pair of matched cursor positions, used to detect transpositions
        class Offset(
            var index1: Int,
            var index2: Int,
            var trans: Boolean
        )

        var c1 = 0 // cursor for string 1
        var c2 = 0 // cursor for string 2
        var lcss = 0 // largest common subsequence
        var local_cs = 0 // local common substring
        var trans = 0 // number of transpositions ('ab' vs 'ba')
        var offset_arr = LinkedList<Offset>() // offset pair array, for computing the transpositions

        val s1Length = s1.length
        val s2Length = s2.length

        // The result is the longer length minus matched characters plus transpositions, so
        // sift4("abc", "abd") matches two characters and returns 3 - 2 + 0 = 1.
        while (c1 < s1Length && c2 < s2Length) {
            if (s1[c1] == s2[c2]) {
                local_cs++
                var isTrans = false
                // see if current match is a transposition
                var i = 0
                while (i < offset_arr.size) {
                    val ofs = offset_arr[i]
                    // An earlier match at or beyond either cursor means the characters crossed. A
                    // wide enough gap counts this match; otherwise the stored offset is marked, so
                    // it is counted only once.
                    if (c1 <= ofs.index1 || c2 <= ofs.index2) {
                        isTrans = abs(c2 - c1) >= abs(ofs.index2 - ofs.index1)
                        if (isTrans) {
                            trans++
                        } else {
                            if (!ofs.trans) {
                                ofs.trans = true
                                trans++
                            }
                        }
                        break
                    } else {
                        // Offsets wholly behind both cursors can no longer cross a later match;
                        // removal keeps i unchanged to inspect the next element.
                        if (c1 > ofs.index2 && c2 > ofs.index1) {
                            offset_arr.removeAt(i)
                        } else {
                            i++
                        }
                    }
                }
                offset_arr.add(Offset(c1, c2, isTrans))
            } else {
                // A mismatch banks the current run into lcss and realigns both cursors to the
                // smaller one.
                lcss += local_cs
                local_cs = 0
                if (c1 != c2) {
                    c1 = min(c1, c2)
                    c2 = c1
                }

                // using max_offset to temporarily move ahead to
                // find a match within the current c1 and c2
                // cursor positions
                for (i in 0..<maxOffset) {
                    if ((c1 + i) >= s1Length && (c2 + i) >= s2Length) {
                        break
                    }
                    // Looks up to maxOffset characters ahead in either string for the other
                    // cursor's character, setting cursors one short because both are incremented
                    // right after.
                    if ((c1 + i) < s1Length && s1[c1 + i] == s2[c2]) {
                        c1 += i - 1
                        c2--
                        break
                    }
                    if ((c2 + i) < s2Length && s1[c1] == s2[c2 + i]) {
                        c1--
                        c2 += i - 1
                        break
                    }
                }
            }
            c1++
            c2++
            if (c1 >= s1Length || c2 >= s2Length) {
                lcss += local_cs
                local_cs = 0
                c1 = min(c1, c2)
                c2 = c1
            }
        }

        lcss += local_cs
        return max(s1Length, s2Length) - lcss + trans // add the cost of transpositions to the final result
    }

    private fun splitEmail(email: String): EmailBean? {
        val parts = email.split('@')
        if (parts.size < 2) return null
        var secondLevelDomain = ""
        if (parts.contains("")) return null
        val domain = parts.last()
        val domainParts = domain.split(".")
        if (domainParts.isEmpty()) return null
        val topLevelDomain: String
        if (domainParts.size == 1) {
            topLevelDomain = domainParts[0]
        } else {
            secondLevelDomain = domainParts[0]
            topLevelDomain = domainParts.subList(1, domainParts.size).joinToString(".")
        }
        val address = parts.subList(0, parts.size - 1).joinToString("@")
        return EmailBean(topLevelDomain, secondLevelDomain, domain, address)
    }

    fun suggest(
        emailAddress: String,
        domains: List<String> = getDefaultDomains(),
        secondLevelDomains: List<String> = getDefaultSecondLevelDomains(),
        topLevelDomains: List<String> = getDefaultTopLevelDomains()
    ): String? {
        val email = emailAddress.lowercase()
        val emailBean = splitEmail(email) ?: return null

        if (!(
                    topLevelDomains.isEmpty()
                            || secondLevelDomains.isEmpty()
                            || !secondLevelDomains.contains(emailBean.secondLevelDomain)
                            || !topLevelDomains.contains(emailBean.topLevelDomain)
                    )
        ) return null

        val closestDomain = findClosestDomain(emailBean.domain, domains, 1)

        if (closestDomain != null) {
            return if (closestDomain != emailBean.domain) {
                "${emailBean.address}@$closestDomain"
            } else {
                // The email address exactly matches one of the supplied domains; do not return a suggestion
                null
            }
        } else {
            // The email address does not closely match one of the supplied domains
            var suggestion: String? = null
            // Second-level labels tolerate two edits, top-level ones only one.
            val closestSecondLevelDomain = findClosestDomain(
                emailBean.secondLevelDomain,
                secondLevelDomains,
                2
            )
            val closestTopLevelDomain = findClosestDomain(emailBean.topLevelDomain, topLevelDomains, 1)

            if (emailBean.domain != "") {
                // The email address may have a spelling mistake in the second-level domain
                var updated = false
                var domain = emailBean.domain
                if (closestSecondLevelDomain != null && closestSecondLevelDomain != emailBean.secondLevelDomain) {
                    // The email address contains a close match of a second-level domain; smart suggestion available
                    domain = domain.replace(emailBean.secondLevelDomain, closestSecondLevelDomain)
                    updated = true
                }
                if (closestTopLevelDomain != null && closestTopLevelDomain != emailBean.topLevelDomain) {
                    // The email address contains a close match of a top-level domain; smart suggestion available
                    if (emailBean.secondLevelDomain != "") {
                        // The escaped, end-anchored pattern replaces only the trailing top-level
                        // part, even when it contains dots.
                        domain = domain.replace(Regex("""${Regex.escape(emailBean.topLevelDomain)}$"""), closestTopLevelDomain)
                        updated = true
                    }
                }
                if (updated) {
                    suggestion = emailBean.address + "@" + domain
                }
            }
            return suggestion
        }
    }
}
