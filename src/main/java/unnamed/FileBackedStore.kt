/*
 * Reads a value from a file through a serializer on each call. Once close sets the flag, any later
 * read fails with IllegalStateException. use closes each stream even if readFrom throws.
 */
package unnamed

import androidx.datastore.core.Closeable as ScopedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileBackedStore(val file: File, val serializer: FileSerializer) : ScopedReader {

    val closed = AtomicBoolean(false)

    open suspend fun readFromFile(): Any? {
        check(!closed.get()) { "This scope has already been closed." }
        return try {
            FileInputStream(file).use {
                serializer.readFrom(it)
            }
        } catch (e: FileNotFoundException) {
            // A missing file falls back to the serializer's default value.
            if (file.exists()) {
                FileInputStream(file).use {
                    serializer.readFrom(it)
                }
            } else {
                serializer.newInstance()
            }
        }
    }

    override fun close() {
        closed.set(true)
    }
}
