package com.normeria.instock.entities

/**
 * Marker interface with no members, implemented by Article and ArticleSku.
 */
interface Barcode {}
