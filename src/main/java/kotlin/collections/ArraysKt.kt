/*
 * Top-level wrappers over standard Kotlin array operations: copying ranges, filling, dropping,
 * joining into text and partial sorting. Several take a mask as their last argument. Each set bit
 * in the mask replaces one argument with its default before the standard call, so the other value
 * passed for that argument is ignored.
 */
@file:JvmName("ArraysKt")

package kotlin.collections

import java.util.Comparator
import kotlinx.coroutines.internal.Symbol

/**
 * Copies source[startIndex, endIndex) to the start of destination. For example, startIndex 2 and
 * endIndex 5 copy three floats into destination[0..2], and an invalid range throws
 * IndexOutOfBoundsException.
 */
fun a(startIndex: Int, source: FloatArray, destination: FloatArray, endIndex: Int) {
    source.copyInto(destination, 0, startIndex, endIndex)
}

fun b(source: CharArray, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun c(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun d(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun e(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * The destination offset is left at its default of 0.
 */
fun f(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

// mask: bit flags of the arguments that take their default value
fun g(endIndex: Int, source: FloatArray, destination: FloatArray, mask: Int): FloatArray {
    // Bit 8 makes the end index source.size, so the whole source is copied. With mask 0 and
    // endIndex 3, only the first three elements are copied.
    return source.copyInto(destination, 0, 0, if ((mask and 8) != 0) source.size else endIndex)
}

// mask: bit flags of the arguments that take their default value
fun h(source: IntArray, destination: IntArray, destinationOffset: Int, endIndex: Int, mask: Int): IntArray {
    // Bit 2 resets the destination offset to 0, and bit 8 makes the end index source.size. For
    // example, mask 10 copies all of source to the start of destination. The start index is always
    // 0.
    return source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        if ((mask and 8) != 0) source.size else endIndex
    )
}

// mask: bit flags of the arguments that take their default value
fun i(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, endIndex: Int, mask: Int): Array<Any?> {
    return source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        0,
        if ((mask and 8) != 0) source.size else endIndex
    )
}

/**
 * Returns every element after the first two. An array of two or fewer elements gives an empty
 * list.
 */
fun j(array: Array<Any?>): List<Any?> {
    return array.drop(2)
}

fun k(array: FloatArray) {
    array.fill(0.0f)
}

// mask: bit flags of the arguments that take their default value
fun l(array: IntArray, element: Int, toIndex: Int, mask: Int) {
    // Fills positions 0 up to toIndex, exclusive, or the whole array when bit 4 is set.
    array.fill(element, 0, if ((mask and 4) != 0) array.size else toIndex)
}

fun m(array: Array<Any?>, symbol: Symbol) {
    array.fill(symbol)
}

fun n(array: Array<Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    // Appends the elements to builder wrapped in angle brackets with the default ", " separator,
    // so [1, 2] adds "<1, 2>".
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

// mask: bit flags of the arguments that take their default value; no truncation text is passed otherwise
fun o(
    array: Array<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    mask: Int
): String {
    // Bits 1, 2 and 4 use ", ", "" and "" for separator, prefix and postfix. Bit 8 passes a limit
    // of -1, which means no limit, and bit 32 passes no transform.
    return array.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        if ((mask and 8) != 0) -1 else 0,
        if ((mask and 16) != 0) "..." else throw NullPointerException(),
        if ((mask and 32) != 0) null else transform
    )
}

fun p(comparator: Comparator<in Any?>, toIndex: Int, array: Array<Any?>) {
    // Only the range [0, toIndex) is sorted, and elements from toIndex on stay where they are.
    array.sortWith(comparator, 0, toIndex)
}
