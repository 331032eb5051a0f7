/*
 * Describes a product by name, description, numeric id and quantity that can be parcelled and that
 * exposes its API deserializer. The write order name, description, id, quantity is mirrored by the
 * nested Creator, which must be kept in step with writeToParcel.
 */
package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.normeria.instock.api.deserializers.ProductDeserializer
import com.normeria.instock.entities.interfaces.ApiFriend

class Product(var name : String, var description : String, var id : Int = 0,var quantity : Int = 0) :
    Parcelable,
    Barcode,
    ApiFriend {
    /**
     * The star-projected return type gives callers no element type; they must cast the result
     * themselves.
     */
    override fun getDeserializer(): ResponseDeserializable<*> {
       return  ProductDeserializer()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeInt(id)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Both strings are asserted non-null, so a parcel holding null there throws
            // NullPointerException; the two ints follow in write order.
            return Product(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()
    }
}
