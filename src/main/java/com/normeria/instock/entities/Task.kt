package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable

class Task (
    val CompanyId: String,
    val DepositId: String,
    val InventoryId: String,
    val TeamId: String,
    val PositionId: String,
    val TaskTypeId: String,
    var Comments : String = "",
    var Photo : String? = null
): Parcelable{

    /**
     * Positional order, which must match createFromParcel field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CompanyId)
        parcel.writeString(DepositId)
        parcel.writeString(InventoryId)
        parcel.writeString(TeamId)
        parcel.writeString(PositionId)
        parcel.writeString(TaskTypeId)
        parcel.writeString(Comments)
        // Photo is the only field allowed to be null; writeString records null and readString
        // returns it.
        parcel.writeString(Photo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Task> {
        /**
         * Every field except Photo is read with !!, so a null in any other slot throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Task {
            return Task(
                CompanyId = parcel.readString()!!,
                DepositId = parcel.readString()!!,
                InventoryId = parcel.readString()!!,
                TeamId = parcel.readString()!!,
                PositionId = parcel.readString()!!,
                TaskTypeId = parcel.readString()!!,
                Comments = parcel.readString()!!,
                Photo = parcel.readString()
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
