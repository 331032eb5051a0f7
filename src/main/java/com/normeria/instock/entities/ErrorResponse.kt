package com.normeria.instock.entities

/**
 * Error body the server sends as {"message": …}; message is null when the body has none.
 */
class ErrorResponse(val message: String?)
