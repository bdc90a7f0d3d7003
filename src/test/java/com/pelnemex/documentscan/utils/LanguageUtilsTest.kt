/*
 * Checks LanguageUtils.getLanguageList. With false it returns 25 entries in a fixed order, with
 * the default locale's language moved to the front. With true it returns two fewer, without
 * Finnish and Greek. The @After restores the process default locale, which the test changes three
 * times.
 */
package com.pelnemex.documentscan.utils

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The OCR language list: its fixed order, the handwriting cut, and the device language first. */
@RunWith(RobolectricTestRunner::class)
class LanguageUtilsTest {
    private val locale = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(locale)

    @Test
    fun listLeadsWithDeviceLanguageAndHandwritingDropsTwo() {
        Locale.setDefault(Locale.US)
        val all = LanguageUtils.getLanguageList(false)
        assertEquals(25, all.size)
        assertEquals(listOf("English", "Bulgarian", "ChinesePRC"), all.take(3).map { it.language })

        val handwriting = LanguageUtils.getLanguageList(true).map { it.language }
        assertEquals(23, handwriting.size)
        assertFalse(handwriting.contains("Finnish") || handwriting.contains("Greek"))

        Locale.setDefault(Locale.FRANCE)
        assertEquals("Français (fr)", LanguageUtils.getLanguageList(false).first().getShowName())
        // Under Indonesian the list starts with Bulgarian, the same start as the fixed order, so
        // no entry is moved forward for this locale.
        Locale.setDefault(Locale("id"))
        assertEquals("Bulgarian", LanguageUtils.getLanguageList(false).first().language)
    }
}
