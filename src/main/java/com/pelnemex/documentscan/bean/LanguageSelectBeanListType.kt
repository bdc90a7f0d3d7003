package com.pelnemex.documentscan.bean

import java.util.ArrayList
import types.TypeCapture

/**
 * Subclassing keeps the full generic type in the class signature, where erasure would otherwise
 * drop it.
 */
class LanguageSelectBeanListType : TypeCapture<ArrayList<LanguageSelectBean?>?>() {}
