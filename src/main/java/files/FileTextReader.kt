package files

import java.io.File

/** Reads a text file and hands its text to the callback (the transcript parser's local VTT source). */
object FileTextReader {
    fun read(file: File, callback: (String) -> Unit) {
        callback(file.readText(Charsets.UTF_8))
    }
}
