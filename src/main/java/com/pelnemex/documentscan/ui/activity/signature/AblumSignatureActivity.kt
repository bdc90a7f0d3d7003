/*
 * Lets the user crop an image given by a file path and returns the cropped file to the caller as a
 * SignatureDataBean. initVariables reads the image path and a directory path from the Intent
 * before initView loads the image into cropImageView. The finish button crops that same file.
 * CropCallback receives the output file, decodes it to get its pixel size, puts the bean under
 * "data" and closes the screen.
 */
package com.pelnemex.documentscan.ui.activity.signature

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.SignatureDataBean
import com.pelnemex.documentscan.databinding.ActivityAblumSignatureBinding
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils

import java.io.File

import callback.CropResultListener
import callback.ImageLoadListener
import callback.NoOpListener

class AblumSignatureActivity :
    BaseViewBindingActivity<ActivityAblumSignatureBinding>() {

    var imageUrl: String? = null
    /**
     * Only its prefix before the first '/' found from index 6 onward goes into the result. For
     * example, "/storage/emulated/0/x" gives indexOf = 8, so the prefix is "/storage".
     */
    var scanFileDirPath: String? = null

    /**
     * Closes the loading dialog on either outcome of startLoad.
     */
    inner class LoadCallback : ImageLoadListener {
        override fun onLoaded() {
            hideLoadingDialog()
        }

        override fun onError() {
            hideLoadingDialog()
        }

    }

    private val loadCallback = LoadCallback()

    override fun initView() {
        viewBinding.run {
            rlBack.setOnClickListener {
                finish()
            }
            reTurnLeft.setOnClickListener {
                cropImageView.rotateImage(-90)
            }
            // The dialog opened here stays up until CropCallback reports success or error.
            reFinsh.setOnClickListener {
                showLoadingDialog("", false)
                cropImageView.crop(Uri.fromFile(File(imageUrl)), cropCallback)
            }
            val uri = Uri.fromFile(File(imageUrl))
            cropImageView.startLoad(uri, loadCallback)
        }
    }

    override fun initViewModel() {
    }

    /**
     * initView passes imageUrl to File(), which throws on null, so the "url" extra is required. It
     * is read here, before initView runs.
     */
    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        imageUrl = intent.getStringExtra("url")
        scanFileDirPath = intent.getStringExtra("scanFileDirPath")
    }

    override fun initData() {
    }

    class NoOpCallback : NoOpListener {
        override fun onNothing() {
        }

        override fun onError() {
        }

    }

    private val noOpCallback = NoOpCallback()

    /**
     * On success the result is set and the screen finishes; onError only closes the dialog,
     * leaving the screen open for another attempt.
     */
    inner class CropCallback : CropResultListener {
        override fun onCropped(outputUri: Uri) {
            //进行回调
            hideLoadingDialog()
            // A result is set only when the crop produced a non-empty path that names an existing file;
            // otherwise the caller gets no data.
            if (!outputUri.path.isNullOrEmpty() && FileUtils.isFileExists(outputUri.path)) {
                val outBitmap = if (StringUtils.isSpace(outputUri.path)) {
                    null
                } else {
                    BitmapFactory.decodeFile(outputUri.path)
                }
                // The bean gets the cropped path, the scanFileDirPath prefix, fixed 10f values,
                // the bitmap's width and height, and fixed documentId and storageOrder.
                val signatureDataBean = outputUri.path?.let {
                    SignatureDataBean(
                        it,
                        scanFileDirPath?.substring(0, scanFileDirPath!!.indexOf("/", 6)),
                        10f, 10f, outBitmap!!.width, outBitmap.height, documentId = 1L, storageOrder = 7680
                    )
                }
                val intent = Intent().putExtra("data", signatureDataBean)
                setResult(Activity.RESULT_OK, intent)
            }
            // Runs whether or not a result was set; when none was set, the caller receives
            // RESULT_CANCELED.
            finish()
        }

        override fun onError() {
            hideLoadingDialog()
        }

    }

    private val cropCallback = CropCallback()
}
