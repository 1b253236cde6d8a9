package io.drasavia.epub.download

import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel

/**
 * Opens a downloaded EPUB file for reading as a channel.
 */
class BookContentStream(file: File) {
    val fileChannel: FileChannel = RandomAccessFile(file, "r").channel
}
