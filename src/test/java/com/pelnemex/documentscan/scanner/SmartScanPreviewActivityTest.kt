package com.pelnemex.documentscan.scanner

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.db.AppDataBase
import com.pelnemex.documentscan.ui.dialog.RenameDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The smart-scan preview of a stored document: renaming it through the title reaches the database. */
@RunWith(RobolectricTestRunner::class)
class SmartScanPreviewActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun renameStoresTheNewName() {
        val page = File(app.cacheDir, "smart_${System.nanoTime()}.jpg").apply {
            val bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }.absolutePath
        val paths = MyDocumentBean.stringListToJson(listOf(page))
        val bean = MyDocumentBean(0, paths, paths, null, null, null, "Receipt", 1L, 2L)
        bean.id = AppDataBase.instance.documentDao().insertDocument(bean)

        SmartScanPreviewActivity.start(app, bean)
        val activity = Robolectric.buildActivity(SmartScanPreviewActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.viewBinding.tvTitle.performClick()
        val dialog = ShadowDialog.getLatestDialog() as RenameDialog
        dialog.input.setText("Receipt March")
        dialog.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Receipt March", activity.viewBinding.tvTitle.text.toString())
        val stored = AppDataBase.instance.documentDao().getAllDocuments().first { it.id == bean.id }
        assertEquals("Receipt March", stored.name)
    }
}
