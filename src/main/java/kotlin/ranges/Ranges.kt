/*
 * Thin wrappers over the standard range helpers, covering clamping values into bounds, membership,
 * random choice, reversing, stepping and building ranges from zero. Each function delegates in a
 * single call, so its edge cases are those of the underlying helper.
 */
package kotlin.ranges

import androidx.compose.ui.unit.Dp
import kotlin.random.Random

fun a(dp: Dp, dp1: Dp): Comparable<*> {
   return dp.coerceAtLeast(dp1)
}

fun b(i: Int, range: IntRange): Int {
   return i.coerceIn(range)
}

fun c(l: Long, range: LongRange): Long {
   return l.coerceIn(range)
}

fun d(f: Float, range: ClosedFloatingPointRange<Float>): Comparable<*> {
   return f.coerceIn(range)
}

fun e(integer: Int, integer1: Int?, integer2: Int?): Comparable<*> {
   // A null bound leaves that side open, so e(7, null, 5) gives 5 and e(2, 3, null) gives 3. It
   // throws when both bounds are given and the minimum exceeds the maximum.
   return integer.coerceIn(integer1, integer2)
}

fun f(range: IntRange, l: Long): Boolean {
   // The Long is tested against an Int range: 5L is in 1..10, and a value outside the Int range
   // never matches.
   return range.contains(l)
}

fun g(range: IntRange, d: Random.Default): Int {
   return range.random(d)
}

fun h(d: Double): ClosedFloatingPointRange<Double> {
   return 0.0.rangeTo(d)
}

fun i(range: IntRange): IntProgression {
   return range.reversed()
}

fun j(i: Int, range: IntRange): IntProgression {
   return range.step(i)
}

fun k(i: Int): LongRange {
   // until excludes the end, so k(3) gives 0..2, and k(0) or any negative value gives an empty
   // range.
   return 0L.until(i)
}
