package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.normeria.instock.api.deserializers.InStockTaskDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

data class InStockTask(val CompanyId: String, val DepositId: String, val DepositTypeId: String,
                       val DepositName: String, val InventoryId: String, val PositionId: String,
                       val PositionDescription: String?, val PositionBarcode: String?, val TeamId: String,
                       var CountInstance: String, val Quantity: String) : Parcelable, Barcode, ApiFriend {
    /**
     * The deserializer yields Array<InStockTask>, so one response parses into many tasks.
     */
    override fun getDeserializer(): ResponseDeserializable<Array<InStockTask>> {
        return InStockTaskDeserializer()
    }

    /**
     * Reads the eleven fields in writeToParcel order. Only PositionDescription and PositionBarcode
     * may be null; every other read throws on null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ){}

    /**
     * The two nullable strings are written as they are. This order must match the parcel
     * constructor field by field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CompanyId)
        parcel.writeString(DepositId)
        parcel.writeString(DepositTypeId)
        parcel.writeString(DepositName)
        parcel.writeString(InventoryId)
        parcel.writeString(PositionId)
        parcel.writeString(PositionDescription)
        parcel.writeString(PositionBarcode)
        parcel.writeString(TeamId)
        parcel.writeString(CountInstance)
        parcel.writeString(Quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InStockTask> {
        override fun createFromParcel(parcel: Parcel): InStockTask {
            return InStockTask(parcel)
        }

        override fun newArray(size: Int): Array<InStockTask?> {
            return arrayOfNulls(size)
        }
    }

}
