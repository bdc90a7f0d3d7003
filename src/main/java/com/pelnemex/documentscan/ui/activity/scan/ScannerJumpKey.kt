/*
 * String key constants for the scan package, so every user of a key spells it the same way.
 */
package com.pelnemex.documentscan.ui.activity.scan

const val SCAN_JUMP_BEAN_KEY = "SCAN_BEAN"
const val SCAN_JUMP_FILE_PATH_KEY = "SCAN_FILE_PATH"
const val SCAN_JUMP_FROM_KEY = "JUMP_FROM"
const val SCAN_JUMP_SHOW_DONE = "SHOW_DONE"
const val SCAN_JUMP_DOCUMENT_ID = "DOCUMENT_ID"
