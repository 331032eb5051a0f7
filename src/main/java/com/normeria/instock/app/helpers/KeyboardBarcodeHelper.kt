package com.normeria.instock.app.helpers

import android.util.Log
import android.view.KeyEvent

/**
 * Utility to process key events coming from a barcode-emulating USB keyboard and
 * assemble the resulting string as soon as the scanner sends an ENTER/Return or TAB key event.
 */
object KeyboardBarcodeHelper {

    /**
     * Buffer and timestamp are shared by every caller because this is an object.
     */
    private val buffer = StringBuilder()
    /**
     * Key downs more than 1.2 s apart start a new scan: keys at 0 ms and 1300 ms keep only the
     * second.
     */
    private const val MAX_INTER_KEY_DELAY_MS = 1_200L
    private var lastKeyTimestamp = 0L

    /**
     * Process a key event that may originate from a USB keyboard behaving as a barcode scanner.
     * Returns true when the key event has been consumed.
     */
    fun handleKeyEvent(event: KeyEvent?, onBarcodeScanned: (String) -> Unit): Boolean {
        if (event == null) return false
        // Only key-down events count, so each keystroke appends once; key-ups pass through
        // unconsumed.
        if (event.action != KeyEvent.ACTION_DOWN) return false

        val now = System.currentTimeMillis()
        // The gap is checked before terminators too, so ENTER after a long pause finds an empty
        // buffer.
        if (now - lastKeyTimestamp > MAX_INTER_KEY_DELAY_MS && buffer.isNotEmpty()) {
            buffer.clear()
        }
        lastKeyTimestamp = now

        when (event.keyCode) {
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_NUMPAD_ENTER,
            KeyEvent.KEYCODE_TAB -> {
                if (buffer.isNotEmpty()) {
                    // Whitespace-only input is dropped and the terminator is then not consumed.
                    val barcode = buffer.toString().trim()
                    buffer.clear()
                    if (barcode.isNotEmpty()) {
                        Log.d("KeyboardBarcodeHelper", "Barcode captured via keyboard input: $barcode")
                        onBarcodeScanned(barcode)
                        return true
                    }
                }
                // An unconsumed ENTER or TAB keeps normal field navigation when nothing was
                // scanned.
                return false
            }
        }

        // Passing metaState applies Shift, so upper-case letters and symbols arrive as typed.
        val unicodeChar = event.getUnicodeChar(event.metaState)
        if (unicodeChar != 0) {
            val char = unicodeChar.toChar()
            if (!char.isISOControl() && char != '\n' && char != '\r') {
                buffer.append(char)
                return true
            }
        } else {
            // Fall back to mapping digit and separator key codes when no unicode char is reported
            val mappedChar: Char? = when (event.keyCode) {
                KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_NUMPAD_0 -> '0'
                KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_NUMPAD_1 -> '1'
                KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_NUMPAD_2 -> '2'
                KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_NUMPAD_3 -> '3'
                KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_NUMPAD_4 -> '4'
                KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_NUMPAD_5 -> '5'
                KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_NUMPAD_6 -> '6'
                KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_NUMPAD_7 -> '7'
                KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_NUMPAD_8 -> '8'
                KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_NUMPAD_9 -> '9'
                KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_NUMPAD_DOT -> '.'
                KeyEvent.KEYCODE_MINUS, KeyEvent.KEYCODE_NUMPAD_SUBTRACT -> '-'
                KeyEvent.KEYCODE_SLASH, KeyEvent.KEYCODE_NUMPAD_DIVIDE -> '/'
                else -> null
            }
            if (mappedChar != null) {
                buffer.append(mappedChar)
                return true
            }
        }
        // Unhandled keys return false and reach the focused view.
        return false
    }

    /**
     * Reset internal buffer, can be used to drop partially captured data on screen switching.
     */
    fun clear() {
        buffer.clear()
    }
}
