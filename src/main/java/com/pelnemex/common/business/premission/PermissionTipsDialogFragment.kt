/*
 * Shows a permission explanation as a full-width dialog pinned to the top of the screen.
 * getInstance stores the title and text in arguments, onCreate reads them back, onCreateView
 * inflates the binding and onViewCreated fills it, so the text survives recreation because it
 * lives in the arguments. onStart then sizes the window, lays it out under the status bar and pads
 * the content by the top inset.
 */
package com.pelnemex.common.business.premission

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import com.pelnemex.common.business.R
import com.pelnemex.common.business.databinding.CommonBusinessPermissionLayoutBinding
import com.pelnemex.common.dp2px

class PermissionTipsDialogFragment : BaseDialogFragment() {

    companion object {
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_CONTENT = "extra_content"

        /**
         * Arguments are used instead of constructor parameters so the system can recreate the
         * fragment with the same text.
         */
        fun getInstance(title: String, content: String): PermissionTipsDialogFragment {
            val dialog = PermissionTipsDialogFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_TITLE, title)
            bundle.putString(EXTRA_CONTENT, content)

            dialog.arguments = bundle
            return dialog
        }
    }

    private var title = ""
    private var content = ""

    private lateinit var viewBinding: CommonBusinessPermissionLayoutBinding

    private fun initView() {
        viewBinding.tvTitle.text = title
        viewBinding.tvContent.text = content
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before the dialog is created, which is why it comes ahead of
        // super.onCreate.
        setStyle(STYLE_NO_FRAME, R.style.CommonBusiness_CustomDialog)
        super.onCreate(savedInstanceState)
        title = arguments?.getString(EXTRA_TITLE) ?: ""
        content = arguments?.getString(EXTRA_CONTENT) ?: ""

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with no parent leaves sizing to the dialog window, which onStart sets.
        viewBinding =
            CommonBusinessPermissionLayoutBinding.inflate(inflater, null, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog has been created, so sizing and flags are applied
        // here rather than in onCreateView.
        val window = dialog?.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.TOP)
            //实现沉浸式需要对window设置
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                //实现沉浸式需要对view设置
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView, { v, insets ->
                v.setPadding(dp2px(37), insets.systemWindowInsetTop, dp2px(37), 0)
                insets
            })


        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
