package com.normeria.instock.entities

/**
 * Marker interface with no members, implemented by the entities that carry a barcode.
 */
interface Barcode {}
