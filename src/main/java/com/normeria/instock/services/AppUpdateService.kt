/*
 * Checks a server for a newer build and downloads its APK into the cache, checking its SHA-256
 * against the manifest. A caller gets an AppUpdate from fetchLatest and then passes it to
 * download. Both do blocking network I/O. fetchLatest turns every failure into null, while
 * download throws and deletes any partial file.
 */
package com.normeria.instock.services

import android.content.Context
import android.util.Log

import com.google.gson.Gson

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppUpdateService {
    private const val TAG = "AppUpdate"
    private const val CHECK_TIMEOUT_MS = 5000
    private const val BASE_URL = "https://updates.example/api/mobile/"

    fun fetchLatest(): AppUpdate? {
        var conn: HttpURLConnection? = null
        return try {
            conn = (URL("${BASE_URL}appVersion").openConnection() as HttpURLConnection).apply {
                connectTimeout = CHECK_TIMEOUT_MS
                readTimeout = CHECK_TIMEOUT_MS
                useCaches = false
            }
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                Log.i(TAG, "appVersion -> HTTP ${conn.responseCode}")
                null
            } else {
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                // Gson keeps the defaults for missing keys, so the filter rejects a manifest that
                // lacks a positive version, a 64-character hash (the length of a hex SHA-256) or a
                // download path, and a rejected manifest gives null.
                Gson().fromJson(body, AppUpdate::class.java)
                    ?.takeIf { it.VersionCode > 0 && it.Sha256.length == 64 && it.DownloadPath.isNotBlank() }
                    ?: run { Log.w(TAG, "appVersion: incomplete manifest"); null }
            }
        } catch (e: Exception) {
            // Any failure is logged and treated as "no update".
            Log.w(TAG, "appVersion check failed: ${e.message}")
            null
        } finally {
            conn?.disconnect()
        }
    }

    /**
     * Blocking download with progress callback and SHA-256 verification.
     * Throws on network/IO error or checksum mismatch.
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun download(context: Context, update: AppUpdate, onProgress: (percent: Int) -> Unit, isCancelled: () -> Boolean): File {
        // All earlier files in the updates folder are deleted first, so the cache keeps only the
        // current APK.
        val dir = File(context.cacheDir, "updates").apply { mkdirs() }
        dir.listFiles()?.forEach { it.delete() }
        val target = File(dir, "instock-${update.VersionCode}.apk")

        val conn = (URL("${BASE_URL}${update.DownloadPath}").openConnection() as HttpURLConnection)
            .apply {
                connectTimeout = 15000
                readTimeout = 60000
            }
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("El servidor respondió ${conn.responseCode}")
            }
            // Progress uses the Content-Length header when it is positive and falls back to the
            // manifest Size; if both are zero, no progress is reported.
            val total = conn.contentLengthLong.takeIf { it > 0 } ?: update.Size
            val digest = MessageDigest.getInstance("SHA-256")
            var read = 0L
            var lastPercent = -1
            conn.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        // Cancellation is checked before each read, so it takes effect within one
                        // 64 KB chunk, and the catch below then deletes the partial file.
                        if (isCancelled()) throw UpdateCancelledException()
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        digest.update(buffer, 0, n)
                        read += n
                        if (total > 0) {
                            // For example, 3,200,000 of 6,400,000 bytes gives 50. coerceIn caps
                            // the value at 100 if more bytes arrive than expected, and lastPercent
                            // limits onProgress to one call per change.
                            val percent = ((read * 100) / total).toInt().coerceIn(0, 100)
                            if (percent != lastPercent) {
                                lastPercent = percent
                                onProgress(percent)
                            }
                        }
                    }
                }
            }
            // Each byte becomes two lowercase hex digits, and the comparison ignores case.
            val actual = digest.digest().joinToString("") { "%02x".format(it) }
            if (!actual.equals(update.Sha256, ignoreCase = true)) {
                throw IOException("El archivo descargado está dañado (checksum distinto). Probá de nuevo.")
            }
            return target
        } catch (e: Exception) {
            // Any failure, including cancellation and a checksum mismatch, removes the file before
            // the exception is rethrown.
            target.delete()
            throw e
        } finally {
            conn.disconnect()
        }
    }
}
