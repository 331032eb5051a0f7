/*
 * Declares the exception ApiCaller throws whenever a request returns HTTP 401.
 */
package com.normeria.instock.api.callers

class UnauthorizedException : Exception()
