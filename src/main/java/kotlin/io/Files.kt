/*
 * Thin wrappers that forward a File to the standard recursive delete, read-lines, walk and
 * write-text helpers.
 */
package kotlin.io

import java.io.File

fun a(file: File) {
   file.deleteRecursively()
}

fun b(file: File): List<String> {
   return file.readLines()
}

fun c(file: File): FileTreeWalk {
   return file.walk()
}

fun d(file: File, s: String) {
   file.writeText(s)
}
