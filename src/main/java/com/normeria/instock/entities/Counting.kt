/*
 * Body for one count: company, deposit, inventory, team and position ids, the count instance
 * number, optional comments and the counted items.
 */
package com.normeria.instock.entities

import com.google.gson.annotations.SerializedName

/**
 * JvmName gives the snake_case getters camelCase names for Java callers, while the JSON keys come
 * from SerializedName, so products goes out as Items.
 */
class Counting (
        @get:JvmName("getCompanyId") @SerializedName("CompanyId") val company_id: String,
        @get:JvmName("getDepositId") @SerializedName("DepositId") val deposit_id: String,
        @get:JvmName("getInventoryId") @SerializedName("InventoryId") val inventory_id: String,
        @get:JvmName("getTeamId") @SerializedName("TeamId") val team_id: String,
        @get:JvmName("getPositionId") @SerializedName("PositionId") val position_id: String,
        @SerializedName("CountInstance") val countInstance: Int,
        @SerializedName("Comments") val comments: String?,
        @get:JvmName("getItems") @SerializedName("Items") val products: ArrayList<PostArticle>
)
