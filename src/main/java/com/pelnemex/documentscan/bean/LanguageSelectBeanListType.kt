/*
 * Subclasses Gson's TypeToken so the generic ArrayList<LanguageSelectBean?> type survives erasure
 * for deserializing.
 */
package com.pelnemex.documentscan.bean

import java.util.ArrayList
import com.google.gson.reflect.TypeToken

class LanguageSelectBeanListType : TypeToken<ArrayList<LanguageSelectBean?>?>() {}
