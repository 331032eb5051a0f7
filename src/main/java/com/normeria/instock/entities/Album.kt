package com.normeria.instock.entities

/**
 * One album row of AlbumAdapter; both fields may be missing from the JSON.
 */
class Album(val id: Int?, val title: String?)
