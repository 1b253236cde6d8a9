/*
 * Lists the content kinds; each code matches its constant's name.
 */
package io.drasavia.model

enum class ContentType(val code: String) {
    comic("comic"),
    magazine_comic("magazine_comic"),
    novel("novel"),
    magazine_novel("magazine_novel")
}
