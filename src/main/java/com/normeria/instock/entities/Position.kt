/*
 * Models a storage position that Gson maps from JSON field names and that Android passes between
 * components as a Parcelable. writeToParcel writes the eleven fields in constructor order, and the
 * nested Creator reads them back in exactly that order, so both must change together. CREATOR
 * exposes that Creator under the static name the platform looks up when unparceling.
 */
package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import com.normeria.instock.api.deserializers.PositionDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

data class Position
(

    @SerializedName("CompanyId") val companyId: String?,
    @SerializedName("DepositId") val depositId: String?,
    @SerializedName("PositionId") val positionId: String,
    @SerializedName("Description") val description: String?,
    @SerializedName("Corridor") val corridor: String?,
    @SerializedName("Module") val module: String?,
    @SerializedName("Height") val height: String?,
    @SerializedName("Depth") val depth: String?,
    @SerializedName("Other") val other: String?,
    @SerializedName("BarCode") val barCode: String?,
    @SerializedName("InCycle") val inCycle: Boolean = true
): Parcelable, Barcode, ApiFriend {

    // Supplies the deserializer that turns a response body into an array of positions.
    override fun getDeserializer(): ResponseDeserializable<Array<Position>> = PositionDeserializer()

    // The field order here defines the parcel layout; all but the last field are strings, so a
    // swap would go unnoticed.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        parcel.writeString(depositId)
        parcel.writeString(positionId)
        parcel.writeString(description)
        parcel.writeString(corridor)
        parcel.writeString(module)
        parcel.writeString(height)
        parcel.writeString(depth)
        parcel.writeString(other)
        parcel.writeString(barCode)
        // The Boolean travels as an int, 1 for true and 0 for false.
        parcel.writeInt(if (inCycle) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            // positionId is asserted non-null, so a null in that slot throws NullPointerException;
            // inCycle reads as true for any nonzero int.
            return Position(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Position> = Creator()
    }
}
