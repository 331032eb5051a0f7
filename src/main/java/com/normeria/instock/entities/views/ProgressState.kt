/*
 * The three states that MasterProgressView.setState maps to a spinner, a success icon or a failure
 * icon.
 */
package com.normeria.instock.entities.views

enum class ProgressState { LOADING, DONE, FAILED }
