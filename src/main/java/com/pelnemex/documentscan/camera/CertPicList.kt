/*
 * Builds, on each call, a fresh list of six pairs in a fixed order: ONE, TWO, SMALL_ONE, CARD,
 * SMALL_TWO, BIG_ONE. Each pair links a CertPicType to an IdCardTopsItem that holds a tips
 * drawable, a label and a detail drawable. The label comes from getAppString at the moment the
 * list is built, so it follows the app's current locale.
 */
package com.pelnemex.documentscan.camera

import com.pelnemex.documentscan.R

fun cnCertPicList(): List<Pair<ComposeCameraUI.CertPicType, ComposeCameraUI.IdCardTopsItem>> {
    // The list is typed mutable while it is filled, but it is returned as a read-only List, so
    // callers cannot change it.
    val certPicList: MutableList<Pair<ComposeCameraUI.CertPicType, ComposeCameraUI.IdCardTopsItem>> = arrayListOf()
    certPicList.add(Pair(ComposeCameraUI.CertPicType.ONE, ComposeCameraUI.IdCardTopsItem(R.drawable.lightpdf__cert_tips_one,
        ComposeCameraUI.getAppString(R.string.lightpdf__one_inch),R.drawable.lightpdf__cert_tips_one_detail)))
    certPicList.add(Pair(ComposeCameraUI.CertPicType.TWO, ComposeCameraUI.IdCardTopsItem(R.drawable.lightpdf__cert_tips_two,
        ComposeCameraUI.getAppString(R.string.lightpdf__two_inch),R.drawable.lightpdf__cert_tips_two_detail)))
    certPicList.add(Pair(ComposeCameraUI.CertPicType.SMALL_ONE, ComposeCameraUI.IdCardTopsItem(R.drawable.lightpdf__cert_tips_small_one,
        ComposeCameraUI.getAppString(R.string.lightpdf__small_one_inch),R.drawable.lightpdf__cert_tips_smaill_one_detail)))
    certPicList.add(Pair(ComposeCameraUI.CertPicType.CARD, ComposeCameraUI.IdCardTopsItem(R.drawable.lightpdf__cert_tips_card,
        ComposeCameraUI.getAppString(R.string.lightpdf__social_security),R.drawable.lightpdf__cert_tips_card_detail)))
    certPicList.add(Pair(ComposeCameraUI.CertPicType.SMALL_TWO, ComposeCameraUI.IdCardTopsItem(R.drawable.lightpdf__cert_tips_small_two,
        ComposeCameraUI.getAppString(R.string.lightpdf__small_two_inch),R.drawable.lightpdf__cert_tips_small_two_detail)))
    certPicList.add(Pair(ComposeCameraUI.CertPicType.BIG_ONE, ComposeCameraUI.IdCardTopsItem(R.drawable.lightpdf__cert_tips_big_one,
        ComposeCameraUI.getAppString(R.string.lightpdf__big_one_inch),R.drawable.lightpdf__cert_tips_big_one_detail)))
    // Callers see the entries in the order they were added here.
    return certPicList
}
