/*
 * Models a deposit record read from the API, with Gson matching each property to its capitalised
 * JSON key, and lets it be passed between Android components as a Parcel. writeToParcel and the
 * Parcel constructor form a pair that stores and reads the six strings purely by position, so both
 * must keep the same order. getDeserializer gives API code the DepositDeserializer for this type.
 * Every field, including the disabled flag, is held as a non-null String.
 */
package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import com.normeria.instock.api.deserializers.DepositDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

data class Deposit(@SerializedName("DepositId") var depositId: String, @SerializedName("CompanyId") var companyId: String
                   , @SerializedName("Name") var name: String, @SerializedName("DepositTypeId") var depositTypeId: String,
                   @SerializedName("Disabled") var disabled: String, @SerializedName("CompanyName") var companyName: String) : ApiFriend, Parcelable {
    /**
     * The star-projected return type hides which result type DepositDeserializer produces.
     */
    override fun getDeserializer(): ResponseDeserializable<*> {
        return DepositDeserializer()
    }

    /**
     * Reads fields in the order writeToParcel wrote them; each !! throws NullPointerException if a
     * string came back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(depositId)
        parcel.writeString(companyId)
        parcel.writeString(name)
        parcel.writeString(depositTypeId)
        parcel.writeString(disabled)
        parcel.writeString(companyName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's Parcel
     * reading looks up.
     */
    companion object CREATOR : Parcelable.Creator<Deposit> {
        override fun createFromParcel(parcel: Parcel): Deposit {
            return Deposit(parcel)
        }

        override fun newArray(size: Int): Array<Deposit?> {
            return arrayOfNulls(size)
        }
    }

}
