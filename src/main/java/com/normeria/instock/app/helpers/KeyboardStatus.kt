package com.normeria.instock.app.helpers

/**
 * Represents the current state of the device IME.
 */
enum class KeyboardStatus {
    /**
     * Only these two states exist; there is no unknown value.
     */
    OPEN,
    CLOSED
}
