package com.normeria.instock.entities

/**
 * One user row of UserAdapter; the snake_case names are the JSON field names.
 */
class User(val id: Int?, val first_name: String?, val last_name: String?, val avatar: String?)
