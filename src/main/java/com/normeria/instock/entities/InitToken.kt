/*
 * Holds the numeric ids that set up a working context: company, deposit, inventory, team, deposit
 * type and team type. The object is parcelable. Because companyId is nullable, the Parcel format
 * puts a presence flag before it, and the constructor must read that flag before the other five
 * ints.
 */
package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.normeria.instock.api.deserializers.InitTokenDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

class InitToken(var companyId: Int?, var depositId: Int, var inventoryId: Int, var teamId: Int,
                var depositTypeId: Int, var teamTypeId: Int) : Parcelable, Barcode, ApiFriend {
    override fun getDeserializer(): ResponseDeserializable<InitToken> {
        return InitTokenDeserializer()
    }

    /**
     * First int is the presence flag: 0 yields null, otherwise the next int is companyId. A
     * present companyId costs two ints, a null one costs one.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag 1 is written inside let before the outer writeInt writes the value, so
        // companyId 7 becomes 1, 7; for null the elvis writes only 0.
        parcel.writeInt(companyId?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
        parcel.writeInt(depositId)
        parcel.writeInt(inventoryId)
        parcel.writeInt(teamId)
        parcel.writeInt(depositTypeId)
        parcel.writeInt(teamTypeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InitToken> {
        override fun createFromParcel(parcel: Parcel): InitToken {
            return InitToken(parcel)
        }

        override fun newArray(size: Int): Array<InitToken?> {
            return arrayOfNulls(size)
        }
    }

}
