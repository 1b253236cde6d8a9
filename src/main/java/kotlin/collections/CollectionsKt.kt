/*
 * Top-level wrappers over standard Kotlin collection functions for bulk adding and removing,
 * searching, reversing, joining into text and picking elements. The join helpers take a mask whose
 * set bits replace single arguments with their defaults, so the value passed for such an argument
 * is ignored.
 */
@file:JvmName("CollectionsKt")

package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import java.util.TreeSet
import kotlin.random.Random
import kotlin.sequences.Sequence

fun a(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

fun b(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

fun c(collection: MutableCollection<Any?>, elements: Array<out Any?>) {
    collection.addAll(elements)
}

/**
 * The result is a reversed view backed by list, so edits through either one are visible in the
 * other.
 */
fun d(list: ArrayList<Any?>): MutableList<Any?> {
    return list.asReversed()
}

/**
 * Searches only [0, toIndex), which must be sorted so that comparison returns 0 on a match. It
 * returns the index of a match, or minus the insertion point minus one.
 */
fun e(deque: ArrayDeque<Any?>, toIndex: Int, comparison: (Any?) -> Int): Int {
    return deque.binarySearch(0, toIndex, comparison)
}

/**
 * Uses natural ordering, in which null sorts before any value. The list must already be sorted in
 * that order.
 */
fun <T : Comparable<T>> f(list: List<T?>, element: T?): Int {
    return list.binarySearch(element)
}

fun g(list: List<Any?>, comparison: (Any?) -> Int): Int {
    return list.binarySearch(comparison = comparison)
}

fun h(iterable: Iterable<Any?>): Int {
    // Gives the size when the iterable is a Collection, and 10 otherwise.
    return iterable.collectionSizeOrDefault(10)
}

fun i(list: List<Any?>): List<Any?> {
    // Returns every element but the last, and an empty list stays empty.
    return list.dropLast(1)
}

// mask: bit flags of the arguments that take their default value; no truncation text is passed otherwise
fun j(
    iterable: Iterable<Any?>,
    buffer: Appendable,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): Appendable {
    // Bits 2, 4 and 8 default the separator, prefix and postfix. Bit 16 passes an unlimited count
    // of -1 and bit 64 passes no transform. The same buffer is returned.
    return iterable.joinTo(
        buffer,
        if ((mask and 2) != 0) ", " else separator!!,
        if ((mask and 4) != 0) "" else prefix!!,
        if ((mask and 8) != 0) "" else postfix!!,
        if ((mask and 16) != 0) -1 else 0,
        if ((mask and 32) != 0) "..." else throw NullPointerException(),
        if ((mask and 64) != 0) null else transform
    )
}

// mask: bit flags of the arguments that take their default value; no truncation text is passed otherwise
fun k(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String {
    // Bits 1, 2 and 4 default the separator, prefix and postfix. Bit 8 passes an unlimited count
    // of -1 and bit 32 passes no transform.
    return iterable.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        if ((mask and 8) != 0) -1 else 0,
        if ((mask and 16) != 0) "..." else throw NullPointerException(),
        if ((mask and 32) != 0) null else transform
    )
}

fun <T : Comparable<T>> l(list: ArrayList<T>): T? {
    // Returns null for an empty list.
    return list.minOrNull()
}

fun m(list: ArrayList<Any?>, elements: ArrayList<Any?>): List<Any?> {
    // Removes every occurrence of each element found in elements, so [1, 2, 2, 3] minus [2] gives
    // [1, 3]. Neither input list changes.
    return list.minus(elements)
}

fun n(collection: Collection<Any?>, random: Random.Default): Any? {
    // An empty collection throws NoSuchElementException.
    return collection.random(random)
}

fun o(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.removeAll(elements)
}

fun p(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.removeAll(elements)
}

fun q(collection: MutableCollection<Any?>, elements: Array<out Any?>) {
    collection.removeAll(elements)
}

fun r(list: MutableList<Any?>, predicate: (Any?) -> Boolean) {
    // Removes, in place, every element for which predicate returns true.
    list.removeAll(predicate)
}

fun s(list: ArrayList<Any?>) {
    // An empty list is left unchanged without an exception.
    list.removeLastOrNull()
}

fun t(builder: PersistentSet.Builder<Any?>, elements: Iterable<Any?>) {
    // Keeps only the elements of builder that also appear in elements.
    builder.retainAll(elements)
}

fun u(list: ArrayList<Int>): Int {
    // The total is an Int and wraps silently if it overflows.
    return list.sum()
}

fun v(set: TreeSet<Any?>, transform: (List<Any?>) -> Any?) {
    set.windowed(2, transform = transform)
}
