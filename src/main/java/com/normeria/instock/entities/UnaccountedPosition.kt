/*
 * Holds one JSON record that Gson fills through the SerializedName keys; the flags are kept as
 * plain Int values.
 */
package com.normeria.instock.entities

import com.google.gson.annotations.SerializedName

class UnaccountedPosition (
    @SerializedName("CodeId") val codeId: Int,
    @SerializedName("Description") val description: String,
    @SerializedName("FireAction") val fireAction: Int,
    @SerializedName("TakePhoto") val takePhoto: Int,
    @SerializedName("Disabled") val disabled: Int
)
