/*
 * IOException with a fixed message, signalling that a download was cancelled.
 */
package com.normeria.instock.services

import java.io.IOException

class UpdateCancelledException : IOException("Descarga cancelada")
