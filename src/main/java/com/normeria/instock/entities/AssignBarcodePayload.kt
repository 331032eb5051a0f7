/*
 * Four nullable strings whose property names also serve as JSON keys.
 */
package com.normeria.instock.entities

data class AssignBarcodePayload (
        val CompanyId:String?,
        val ArticleId:String?,
        val BarCode:String?,
        val Action:String?
)
