/*
 * Shows an editable preview of one text file and acts on progress signals shared across the
 * activity. On view creation it fills the editor from the activity-scoped export cache, or from a
 * background ReadFileTask when that entry is null or empty. A progress value of 3 saves the text
 * and posts an export result, 2 saves and then shares the file, and 1 posts the current text to
 * filePath. The path comes from the fragment arguments, so onCreate must run before onCreateView.
 */
package com.pelnemex.documentscan.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.documentscan.databinding.FragmentTxtPreviewBinding
import com.pelnemex.documentscan.ui.viewmodel.ProgressViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextExportViewModel
import com.pelnemex.documentscan.ui.viewmodel.TextViewModel
import com.pelnemex.documentscan.utils.FileShareUtils
import app.dispatch.ReadFileTask

class PreviewTxtFragment : Fragment() {
    lateinit var viewBinding: FragmentTxtPreviewBinding


    private val previewViewModel: TextViewModel by viewModels()
    private val sharedViewModel: ProgressViewModel by activityViewModels()
    val ocrViewModel: TextExportViewModel by activityViewModels()

    var textPath: String = ""
    /**
     * Cleared in onCreateView and set true 1000 ms after each message is put into the editor.
     */
    var textShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        textPath = arguments?.getString("extra_text_path") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        viewBinding = FragmentTxtPreviewBinding.inflate(inflater)
        // The observer is bound to the view lifecycle, so a recreated view receives the current
        // message again and refills the editor.
        previewViewModel.message.observe(viewLifecycleOwner) {
            viewBinding.etText.setText(it)

            // 延迟标记文本已显示
            HandlerUtil.getMainHandler().postDelayed({
                textShown = true
            }, 1000)
        }

        sharedViewModel.progress.observe(viewLifecycleOwner) {
            when (it) {
                3 -> {
                    // The write runs on a pool thread, so the result is sent with postValue; it
                    // carries status 0 and the path, and keeps the previous wordResult.
                    ThreadManager.getShortPool().execute {
                        ocrViewModel.writeTextFile(textPath, viewBinding.etText.text.toString())
                        ocrViewModel.exportResults.postValue(
                            TextExportViewModel.ExportResult(
                                0,
                                ocrViewModel.exportResults.value?.wordResult,
                                textPath
                            )
                        )
                    }
                }
                // LiveData observers run on the main thread, so reading the editor here is
                // allowed.
                1 -> previewViewModel.filePath.postValue(viewBinding.etText.text.toString())
                2 -> {
                    ThreadManager.getShortPool().execute {
                        ocrViewModel.writeTextFile(textPath, viewBinding.etText.text.toString())
                        // Sharing needs the main thread and a live activity; the fragment may have
                        // detached during the write, so a missing, finishing or destroyed activity
                        // skips the share.
                        HandlerUtil.getMainHandler().post {
                            val activity = activity ?: return@post
                            if (activity.isFinishing || activity.isDestroyed) {
                                return@post
                            }



                            FileShareUtils.shareFile(activity, textPath)
                        }
                    }
                }
            }
        }
        viewBinding.etText.addTextChangedListener(TxtTextWatcher(this))

        textShown = false

        // 初始化导出文本
        val text = ocrViewModel.cache[textPath]
        // True for null or empty: null gives null != false, which is true, and "" gives true !=
        // false, which is also true.
        if (text?.isEmpty() != false) {
            ThreadManager.getSinglePool("readFile").execute(ReadFileTask(previewViewModel, textPath, 3))
        } else {
            (previewViewModel.message as MutableLiveData<String>).postValue(ocrViewModel.cache[textPath])
        }
        return viewBinding.root
    }


    companion object {
        /** A text page for the text file at [textPath], page [position] (as the pager adapter builds it). */
        fun newInstance(textPath: String, position: Int) = PreviewTxtFragment().apply {
            // This key must match the one read in onCreate.
            arguments = Bundle().apply {
                putString("extra_text_path", textPath)
                putInt("extra_position", position)
            }
        }
    }
}
