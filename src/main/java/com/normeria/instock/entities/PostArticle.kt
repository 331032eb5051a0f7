/*
 * Bundles an article, its id, an optional batch and a quantity into one Parcelable. The nested
 * article and batch are written inline instead of through writeParcelable, so the Creator must
 * rebuild them with their parcelize creators in the same order.
 */
package com.normeria.instock.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class PostArticle(val article : Article, val articleId : String, var batch: Batch?, var quantity: Int) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Article data is written with no marker or length, so reading relies on Article's creator
        // consuming exactly what it wrote.
        article.writeToParcel(parcel, flags)
        parcel.writeString(articleId)
        // A 0/1 flag tells the reader whether batch data follows; a null batch writes just 0 and
        // then the quantity.
        if(batch == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            batch!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PostArticle> {
        override fun createFromParcel(parcel: Parcel): PostArticle {
            return PostArticle(
                article = parcelableCreator<Article>().createFromParcel(parcel),
                articleId = parcel.readString()!!,
                batch = if(parcel.readInt() == 0) null else parcelableCreator<Batch>().createFromParcel(parcel),
                quantity = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PostArticle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostArticle> = Creator()
    }
}
