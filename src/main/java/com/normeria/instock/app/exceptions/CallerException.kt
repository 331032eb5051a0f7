package com.normeria.instock.app.exceptions

/**
 * Wrapped in the Exception a service throws when a call could not reach the server.
 */
class CallerException(message: String) : Exception(message)
