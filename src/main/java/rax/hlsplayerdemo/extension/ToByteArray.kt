/*
 * Copies an InputStream either fully into memory, as bytes or text, or into a file, reading in
 * fixed-size chunks until read returns -1.
 */
package rax.hlsplayerdemo.extension

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.charset.Charset

/**
 * The input stream is not closed here; the caller owns it.
 */
fun InputStream.toByteArray(): ByteArray {
    val output = ByteArrayOutputStream()
    try {
        val buffer = ByteArray(4096)
        while (true) {
            val n = read(buffer)
            if (n == -1) break
            output.write(buffer, 0, n)
        }
        return output.toByteArray()
    } finally {
        output.close()
    }
}

/**
 * An unknown charset name makes ByteArrayOutputStream.toString throw UnsupportedEncodingException.
 */
fun InputStream.toString(charset: String): String {
    val output = ByteArrayOutputStream()
    try {
        val buffer = ByteArray(4096)
        while (true) {
            val n = read(buffer)
            if (n == -1) break
            output.write(buffer, 0, n)
        }
        return output.toString(charset)
    } finally {
        output.close()
    }
}

fun InputStream.toString(charset: Charset = Charset.defaultCharset()): String = toByteArray().toString(charset)


/**
 * FileOutputStream truncates an existing file; both the file stream and this input stream are
 * closed, and any error from closing is ignored.
 */
fun InputStream.writeToFile(file: File) {
    val output = FileOutputStream(file)
    try {
        try {
            val buffer = ByteArray(1024)
            while (true) {
                val n = read(buffer)
                if (n == -1) break
                output.write(buffer, 0, n)
            }
            output.flush()
        } finally {
            try {
                output.close()
            } catch (e: Throwable) {
            }
        }

    } finally {
        try {
            this.close()
        } catch (e: Throwable) {
        }
    }
}
