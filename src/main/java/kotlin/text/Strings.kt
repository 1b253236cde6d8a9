/*
 * Single-call wrappers over the standard string helpers for prefix, suffix and substring tests,
 * case-aware comparison, searching, splitting, padding and trimming. Where a mask parameter
 * appears, its bit decides whether the caller's argument or the helper's default is used. Each
 * result follows the delegated helper's rules for missing delimiters and out-of-range indexes.
 */
package kotlin.text

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentCollection
import kotlin.random.Random

fun A(sequence: CharSequence, ss: Array<String>, limit: Int, mask: Int): List<String> {
   // Bit 4 of the mask selects the default limit of 0
   return sequence.split(*ss, ignoreCase = false, limit = if ((mask and 4) != 0) 0 else limit)
}

fun B(i: Int, s: String, s1: String): Boolean {
   // The prefix is compared starting at index i of s, ignoring case, so B(2, "xxAbc", "ab") is
   // true.
   return s.startsWith(s1, i, true)
}

fun C(s: String, s1: String): Boolean {
   return s.startsWith(s1, true)
}

fun D(i: Int, s: String, s1: String): Boolean {
   return s.startsWith(s1, i, false)
}

fun E(sequence: CharSequence, c: Char): Boolean {
   return sequence.startsWith(c, false)
}

fun F(sequence: CharSequence, sequence1: CharSequence): Boolean {
   return sequence.startsWith(sequence1, false)
}

fun G(s: String, s1: String): Boolean {
   return s.startsWith(s1, false)
}

fun H(s: String, s1: String): String {
   // If s1 is absent, the result is empty; J instead returns the whole string in that case.
   return s.substringAfter(s1, "")
}

fun I(s: String, c: Char): String {
   return s.substringAfter(c)
}

fun J(s: String, s1: String): String {
   return s.substringAfter(s1)
}

fun K(s: String): String {
   // Takes the text after the last dot, or "" when there is none: "a.b.c" gives "c", and "abc"
   // gives "".
   return s.substringAfterLast('.', "")
}

fun L(s: String): String {
   return s.substringAfterLast(".", "")
}

fun M(s: String, c: Char): String {
   return s.substringAfterLast(c)
}

fun N(s: String, s1: String): String {
   return s.substringAfterLast(s1)
}

fun O(s: String, c: Char): String {
   return s.substringBefore(c)
}

fun P(s: String, s1: String): String {
   return s.substringBefore(s1)
}

fun Q(s: String): String {
   // Q returns "" when there is no dot, but R returns the whole string: for "file.tar.gz" both
   // give "file.tar", and for "file" they give "" and "file".
   return s.substringBeforeLast(".", "")
}

fun R(s: String): String {
   return s.substringBeforeLast(".")
}

fun S(sequence: CharSequence, builder: PersistentCollection.Builder<Char>) {
   sequence.toCollection(builder)
}

fun T(s: String): String {
   // trimMargin uses "|" as its default margin prefix and removes blank first and last lines.
   return s.trimMargin()
}

fun U(s: String): CharSequence {
   return s.trimStart()
}

fun a(builder: StringBuilder, vararg ss: String) {
   builder.append(*ss)
}

fun b(builder: StringBuilder) {
   builder.clear()
}

fun c(s: String, s1: String): Boolean {
   return s.contains(s1, true)
}

fun d(sequence: CharSequence, c: Char): Boolean {
   return sequence.contains(c)
}

fun e(sequence: CharSequence, sequence1: CharSequence): Boolean {
   return sequence.contains(sequence1)
}

fun f(s: String): String {
   // An empty string stays empty instead of throwing.
   return s.drop(1)
}

fun g(sequence: CharSequence): Boolean {
   return sequence.endsWith(".xml")
}

fun h(sequence: CharSequence, c: Char): Boolean {
   return sequence.endsWith(c)
}

fun i(s: String, s1: String): Boolean {
   return s.endsWith(s1)
}

fun j(s: String, s1: String): Boolean {
   return s.equals(s1, true)
}

fun k(s: String, s1: String): Boolean {
   return s.equals(s1, false)
}

fun l(sequence: CharSequence, s: String): Int {
   // Search starts at index 0 and is case-sensitive; the result is -1 when s is not found.
   return sequence.indexOf(s, 0, false)
}

fun m(sequence: CharSequence, c: Char, i: Int, mask: Int): Int {
   // Bit 2 of the mask selects the default start index of 0
   return sequence.indexOf(c, if ((mask and 2) != 0) 0 else i, false)
}

fun n(s: String, i: Int, mask: Int, sequence: CharSequence): Int {
   // Bit 2 of the mask selects the default start index of 0
   return sequence.indexOf(s, if ((mask and 2) != 0) 0 else i, false)
}

fun o(sequence: CharSequence, c: Char, i: Int, mask: Int): Int {
   // Bit 2 of the mask selects the default start index, the last index
   return sequence.lastIndexOf(c, if ((mask and 2) != 0) sequence.lastIndex else i, false)
}

fun p(sequence: CharSequence, s: String): Int {
   return sequence.lastIndexOf(s)
}

fun q(i: Int, s: String): String {
   // Pads to length i with zeros, so q(3, "7") gives "007"; strings already i long or longer are
   // returned unchanged.
   return s.padStart(i, '0')
}

fun r(random: Random): Char {
   // Picks one of 30 characters, the digits 2 to 9 and the lowercase letters except i, l, o and u.
   return "23456789abcdefghjkmnpqrstvwxyz".random(random)
}

fun s(i: Int, i1: Int, s: String): Boolean {
   // Compares i1 characters of s from index i against the start of "Infinity", ignoring case; the
   // result is false if i1 exceeds 8 or the region runs past the end of s.
   return s.regionMatches(i, "Infinity", 0, i1, true)
}

fun t(s: String, i: Int, s1: String, i1: Int, i2: Int): Boolean {
   return s.regionMatches(i, s1, i1, i2, false)
}

fun u(sequence: CharSequence): CharSequence {
   // Drops the first two characters and throws IndexOutOfBoundsException when the sequence is
   // shorter than two.
   return sequence.removeRange(0, 2)
}

fun v(s: String): String {
   // Quotes are removed only when the string starts and ends with one, so "\"x\"" becomes x, while
   // a lone "\"" is unchanged.
   return s.removeSurrounding("\"")
}

fun w(s: String, i: Int): String {
   return s.repeat(i)
}

fun x(s: String, c: Char, c1: Char): String {
   return s.replace(c, c1, false)
}

fun y(s: String, s1: String, s2: String): String {
   return s.replace(s1, s2, false)
}

fun z(sequence: CharSequence, cs: CharArray, i: Int, mask: Int): List<String> {
   // Bit 4 of the mask selects the default limit of 0
   return sequence.split(*cs, ignoreCase = false, limit = if ((mask and 4) != 0) 0 else i)
}
