package com.normeria.instock.app.helpers

import com.google.gson.Gson
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.Position

/**
 * A helper object to parse barcode strings and objects from barcode contents
 */
object BarcodeHelper {
    /**
     * Parse InitToken from barcode contents
     * @param content [String]?
     * @return [InitToken]
     */
    fun parseToken(content: String?): InitToken {
        // Expects six integer fields, e.g. "1;2;3;4;5;6". Null content, fewer fields or a
        // non-integer field throw inside the try; extra fields are ignored.
        val args = content?.split(";")
        try {
            return InitToken(
                    args!![0].toInt(),
                    args[1].toInt(),
                    args[2].toInt(),
                    args[3].toInt(),
                    args[4].toInt(),
                    args[5].toInt())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Any parse failure yields a token with every field 0 instead of an exception.
        return InitToken(0, 0, 0, 0, 0, 0)
    }

    /**
     * Creates a semicolon separated string from a [InitToken]
     * @param token [InitToken]
     * @return [String]
     */
    fun tokenToString(token: InitToken) :String {
        // Field order must match the indexes read in parseToken, or a round trip swaps the ids.
        var str = ""
        str += token.companyId
        str += ";"
        str += token.depositId
        str += ";"
        str += token.inventoryId
        str += ";"
        str += token.teamId
        str += ";"
        str += token.depositTypeId
        str += ";"
        str += token.teamTypeId
        return str
    }

    /**
     * Parse a json barcode to [Position]
     * @param position [String]
     * @return [Position]
     */
    fun parsePosition(position: String?): Position {
        return Gson().fromJson(position, Position::class.java)
    }

    /**
     * A null position is written as the JSON text null.
     */
    fun posToString(position: Position?): String {
        return Gson().toJson(position)
    }

    /**
     * Parse a json barcode to [Article]
     * @param art [String]?
     * @return [Article]
     */
    fun parseArticle(art: String?): Article {
        return Gson().fromJson(art, Article::class.java)
    }

    /**
     * Creates a Json barcode string from an [Article]
     * @param art [Article]
     * @return [String]
     */
    fun artToString(art: Article?) :String {
        return Gson().toJson(art)
    }
}
