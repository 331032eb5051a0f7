/*
 * Holds one counting task from the API. It records which company, deposit, inventory, position and
 * team the task belongs to, plus the count instance and the quantity. All values are Strings, and
 * only the position description and barcode may be null. The Parcel constructor rebuilds the task
 * from the eleven values that writeToParcel writes, reading them back in the same positional
 * order. countInstance is the only mutable property, and as part of the data class it takes part
 * in equals and hashCode.
 */
package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import com.normeria.instock.api.deserializers.InStockTaskDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

data class InStockTask(@SerializedName("CompanyId") val companyId: String, @SerializedName("DepositId") val depositId: String, @SerializedName("DepositTypeId") val depositTypeId: String,
                       @SerializedName("DepositName") val depositName: String, @SerializedName("InventoryId") val inventoryId: String, @SerializedName("PositionId") val positionId: String,
                       @SerializedName("PositionDescription") val positionDescription: String?, @SerializedName("PositionBarcode") val positionBarcode: String?, @SerializedName("TeamId") val teamId: String,
                       @SerializedName("CountInstance") var countInstance: String, @SerializedName("Quantity") val quantity: String) : Parcelable, Barcode, ApiFriend {
    /**
     * Although called on one task, this returns a deserializer for a whole array of tasks.
     */
    override fun getDeserializer(): ResponseDeserializable<Array<InStockTask>> {
        return InStockTaskDeserializer()
    }

    /**
     * The seventh and eighth reads, positionDescription and positionBarcode, skip !! because those
     * properties are nullable; every other null read throws.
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
     * writeString accepts null, so the two nullable fields are written as they are, and the
     * constructor reads them back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        parcel.writeString(depositId)
        parcel.writeString(depositTypeId)
        parcel.writeString(depositName)
        parcel.writeString(inventoryId)
        parcel.writeString(positionId)
        parcel.writeString(positionDescription)
        parcel.writeString(positionBarcode)
        parcel.writeString(teamId)
        parcel.writeString(countInstance)
        parcel.writeString(quantity)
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
