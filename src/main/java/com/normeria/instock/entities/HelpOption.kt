package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.normeria.instock.api.deserializers.HelpOptionDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

class HelpOption(val CodeId: String,
                 val Description: String,
                 val TakePhoto: String,
                 val Disabled: String) : Parcelable, ApiFriend {

    /**
     * Field order mirrors writeToParcel. All four fields must be non-null, since a null one makes
     * !! throw when unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CodeId)
        parcel.writeString(Description)
        parcel.writeString(TakePhoto)
        parcel.writeString(Disabled)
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
     * The deserializer is typed to a single HelpOption, not an array.
     */
    override fun getDeserializer(): ResponseDeserializable<HelpOption> {
        return HelpOptionDeserializer()
    }
}
