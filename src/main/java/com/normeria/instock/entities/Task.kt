/*
 * Carries one inventory task identified by company, deposit, inventory, team, position and task
 * type ids, plus comments and an optional photo, with Gson names for JSON mapping. As a
 * Parcelable, writeToParcel writes the eight fields in declaration order, and the Creator rebuilds
 * them in that same order.
 */
package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Task (
    @SerializedName("CompanyId") val companyId: String,
    @SerializedName("DepositId") val depositId: String,
    @SerializedName("InventoryId") val inventoryId: String,
    @SerializedName("TeamId") val teamId: String,
    @SerializedName("PositionId") val positionId: String,
    @SerializedName("TaskTypeId") val taskTypeId: String,
    @SerializedName("Comments") var comments : String = "",
    @SerializedName("Photo") var photo : String? = null
): Parcelable{

    /**
     * Every field is a string, so reordering these writes without matching createFromParcel would
     * silently swap values instead of failing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyId)
        parcel.writeString(depositId)
        parcel.writeString(inventoryId)
        parcel.writeString(teamId)
        parcel.writeString(positionId)
        parcel.writeString(taskTypeId)
        parcel.writeString(comments)
        parcel.writeString(photo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            // All fields but photo are asserted non-null, so a null in any of those slots throws
            // here; photo alone round-trips as null.
            return Task(
                companyId = parcel.readString()!!,
                depositId = parcel.readString()!!,
                inventoryId = parcel.readString()!!,
                teamId = parcel.readString()!!,
                positionId = parcel.readString()!!,
                taskTypeId = parcel.readString()!!,
                comments = parcel.readString()!!,
                photo = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Task> = Creator()
    }
}
