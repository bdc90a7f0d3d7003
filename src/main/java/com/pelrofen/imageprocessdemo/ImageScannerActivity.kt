package com.pelrofen.imageprocessdemo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelrofen.scanner.ScannerEngine
import java.io.File

/**
 * The scanner SDK's image screen: it takes the picture at EXTRA_IMAGE_PATH (with none, one that the
 * user picks), finds the page, crops it and applies the enhance mode EXTRA_MODE, saves it as a JPEG at
 * EXTRA_SAVE_PATH (a folder there gets a new file) and returns the saved path under that key.
 * EXTRA_SOURCE_LIST (H0) is the list of original pictures that the result screens share.
 */
class ImageScannerActivity : Activity() {
    companion object {
        const val EXTRA_SOURCE_LIST = "extra_source_list"
        const val H0 = EXTRA_SOURCE_LIST
        const val EXTRA_IMAGE_PATH = "extra_image_path"
        const val EXTRA_MODE = "extra_mode"
        const val EXTRA_MAX_SIZE = "extra_max_size"
        const val EXTRA_DATA_DIR = "extra_data_dir"
        const val EXTRA_SAVE_PATH = "extra_save_path"
        private const val PICK_IMAGE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(EXTRA_IMAGE_PATH)
        if (path.isNullOrEmpty()) {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        } else {
            scan(path)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || uri == null) {
            finish()
            return
        }
        val source = File(cacheDir, "scan_source.jpg")
        contentResolver.openInputStream(uri)?.use { input -> source.outputStream().use { input.copyTo(it) } }
        scan(source.path)
    }

    private fun scan(path: String) {
        val save = intent.getStringExtra(EXTRA_SAVE_PATH) ?: File(cacheDir, "scan.jpg").path
        val out = if (save.endsWith(File.separator) || File(save).isDirectory) File(save, "scan_${System.currentTimeMillis()}.jpg") else File(save)
        out.parentFile?.mkdirs()
        val context = ScannerEngine.initThreadContext()
        val image = ScannerEngine.decodeImageS(path, intent.getIntExtra(EXTRA_MAX_SIZE, 1600))
        val corners = IntArray(8)
        if (ScannerEngine.detectImageS(context, image, corners, 0) == 0) ScannerEngine.trimImageS(context, image, corners, 0, 0)
        ScannerEngine.enhanceImageS(context, image, intent.getIntExtra(EXTRA_MODE, ScannerEngine.MODE_NONE))
        val saved = ScannerEngine.encodeImageS(image, out.path, 90, true) == 0
        ScannerEngine.releaseImageS(image)
        ScannerEngine.destroyThreadContext(context)
        setResult(if (saved) RESULT_OK else RESULT_CANCELED, Intent().putExtra(EXTRA_SAVE_PATH, out.path))
        finish()
    }
}
