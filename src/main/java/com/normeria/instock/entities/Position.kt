package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import com.normeria.instock.api.deserializers.PositionDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

data class Position
(

    val CompanyId: String?,
    val DepositId: String?,
    val PositionId: String,
    val Description: String?,
    val Corridor: String?,
    val Module: String?,
    val Height: String?,
    val Depth: String?,
    val Other: String?,
    val BarCode: String?,
    @SerializedName("InCycle") val InCycle: Boolean = true
): Parcelable, Barcode, ApiFriend {

    override fun getDeserializer(): ResponseDeserializable<Array<Position>> = PositionDeserializer()

    // Parcel fields are positional, so this write order must match the read order in
    // Creator.createFromParcel exactly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CompanyId)
        parcel.writeString(DepositId)
        parcel.writeString(PositionId)
        parcel.writeString(Description)
        parcel.writeString(Corridor)
        parcel.writeString(Module)
        parcel.writeString(Height)
        parcel.writeString(Depth)
        parcel.writeString(Other)
        parcel.writeString(BarCode)
        // The Boolean is stored as an int, and reading it back as readInt() != 0 restores it.
        parcel.writeInt(if (InCycle) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            // PositionId is read with !!, so a parcel holding null in the third slot throws on
            // read.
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
