package com.normeria.instock.entities

/**
 * Plain holder with no validation; FireAction, TakePhoto and Disabled stay as raw Int values.
 */
class UnaccountedPosition (
    val CodeId: Int,
    val Description: String,
    val FireAction: Int,
    val TakePhoto: Int,
    val Disabled: Int
)
