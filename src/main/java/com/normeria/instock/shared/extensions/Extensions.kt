/*
 * Top-level helpers that turn strings and numbers into editable text, map ints to booleans, check
 * connectivity, launch activities and encode bitmaps. The helpers share no state.
 */
package com.normeria.instock.shared.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Parcelable
import android.text.Editable
import android.util.Base64

import com.normeria.instock.app.dialogs.CodeDialog
import com.normeria.instock.entities.Position

import java.io.ByteArrayOutputStream
import java.net.InetAddress

/**
 * All extension functions below.
 *
 */

fun CodeDialog.addBarcodeForBypass(scannedPos: Position): CodeDialog {
    setDialogBundle(scannedPos)
    // Returning the receiver lets further calls chain on the same dialog.
    return this
}

fun String.toEditable(): Editable {
    return Editable.Factory.getInstance().newEditable(this)
}

fun Int.toEditable(): Editable {
    return Editable.Factory.getInstance().newEditable(this.toString())
}

/**
 * Without these JVM names, this function and the matching extension would both compile to the same
 * static signature.
 */
@JvmName("textToEditable")
fun toEditable(text: String): Editable = text.toEditable()

@JvmName("numberToEditable")
fun toEditable(number: Int): Editable = number.toEditable()

fun Int.toBoolean(): Boolean {
    // Only exactly 1 maps to true, so 0, 2 and -1 all give false.
    return this == 1
}

inline fun <reified T> Activity.startActivityFromDialog(context: Context, reqCode: Int, extra: Parcelable?) {
    val intent = Intent(context, T::class.java)

    if (extra != null) {
        intent.putExtra("selectedPosition", extra)
    }

    // The result arrives in this activity's onActivityResult, tagged with reqCode.
    startActivityForResult(intent, reqCode)
}

@JvmName("isContextNetworkAvailable")
fun Context.isNetworkAvailable(): Boolean = isNetworkAvailable(this)

fun isNetworkAvailable(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
    // A null service fails the is check, and a null active network falls back to false.
    return cm is ConnectivityManager && cm.activeNetworkInfo?.isConnected ?: false
}

// Reports internet access when the host name can be resolved.
fun isInternetAvailable(): Boolean {
    return try {
        val ipAddr = InetAddress.getByName("www.google.com")
        !ipAddr.equals("")
    } catch (e: Exception) {
        // Any lookup failure lands here and reports false, including the exception thrown for
        // network access on the main thread.
        e.printStackTrace()
        false
    }
}

fun Bitmap.toBase64Encoded(): String {
    val stream = ByteArrayOutputStream()
    this.compress(Bitmap.CompressFormat.JPEG, 100, stream)
    val byteCode = stream.toByteArray()
    // Base64.DEFAULT wraps the output into lines, and JPEG drops any alpha channel.
    return Base64.encodeToString(byteCode, Base64.DEFAULT)
}

inline fun <reified T> newIntent(context: Context) = Intent(context, T::class.java)
