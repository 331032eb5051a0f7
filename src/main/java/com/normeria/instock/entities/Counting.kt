package com.normeria.instock.entities

/**
 * Comments is the only nullable field; Items must be given.
 */
class Counting (
        val CompanyId: String,
        val DepositId: String,
        val InventoryId: String,
        val TeamId: String,
        val PositionId: String,
        val CountInstance: Int,
        val Comments: String?,
        val Items: ArrayList<PostArticle>
)
