/*
 * Top-level wrappers over standard Kotlin map functions: removing one key, bulk putting into a
 * persistent map builder, and sorting by a comparator.
 */
@file:JvmName("MapsKt")

package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap
import java.util.Comparator
import java.util.LinkedHashMap
import java.util.SortedMap
import kotlin.sequences.Sequence

fun a(map: Map<Any?, Any?>): Map<Any?, Any?> {
    // Returns a new map without the key "toc", and the input map is unchanged.
    return map.minus("toc")
}

fun b(builder: PersistentMap.Builder<Any?, Any?>, pairs: Iterable<Pair<Any?, Any?>>) {
    builder.putAll(pairs)
}

fun c(builder: PersistentMap.Builder<Any?, Any?>, pairs: Sequence<Pair<Any?, Any?>>) {
    builder.putAll(pairs)
}

fun d(builder: PersistentMap.Builder<Any?, Any?>, pairs: Array<out Pair<Any?, Any?>>) {
    builder.putAll(pairs)
}

fun e(map: LinkedHashMap<Any?, Any?>, comparator: Comparator<in Any?>): SortedMap<Any?, Any?> {
    // Keys that the comparator treats as equal collapse into one entry.
    return map.toSortedMap(comparator)
}
