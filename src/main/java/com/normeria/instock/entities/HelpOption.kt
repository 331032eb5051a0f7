/*
 * Represents a help option from the API: a code, a description, a photo flag and a disabled flag,
 * all kept as Strings under Gson's capitalised JSON keys. It is parcelable through a matched
 * writeToParcel and Parcel constructor. Its fields are read-only, and as a plain class it has no
 * generated equals or copy.
 */
package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import com.normeria.instock.api.deserializers.HelpOptionDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

class HelpOption(@SerializedName("CodeId") val codeId: String,
                 @SerializedName("Description") val description: String,
                 @SerializedName("TakePhoto") val takePhoto: String,
                 @SerializedName("Disabled") val disabled: String) : Parcelable, ApiFriend {

    /**
     * The four reads must follow the order of writeToParcel below; a null string fails at the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Any change to this order must be mirrored in the Parcel constructor, or fields load into the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codeId)
        parcel.writeString(description)
        parcel.writeString(takePhoto)
        parcel.writeString(disabled)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HelpOption> {
        override fun createFromParcel(parcel: Parcel): HelpOption {
            return HelpOption(parcel)
        }

        override fun newArray(size: Int): Array<HelpOption?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The deserializer is typed to a single HelpOption rather than an array.
     */
    override fun getDeserializer(): ResponseDeserializable<HelpOption> {
        return HelpOptionDeserializer()
    }
}
