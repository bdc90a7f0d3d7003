/*
 * Lets the user pick languages from a list and returns the picks to the caller. The caller builds
 * the launch Intent with getIntent, passing the current selection and a handWrite flag.
 * initVariables reads both back, and initData hands them to ChoiceLanguageViewModel to load the
 * languages and mark the selection. The view model's languages LiveData fills the
 * MultiTypeAdapter, whose item binder shares that view model. Done returns the view model's
 * selectedList with RESULT_OK; back returns RESULT_CANCELED with no data.
 */
package com.pelnemex.documentscan.ui.activity.scan

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import binder.LanguageItemBinder
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.databinding.ActivityLanguageBinding
import com.pelnemex.documentscan.ui.viewmodel.ChoiceLanguageViewModel
import java.io.Serializable
import me.drakeet.multitype.MultiTypeAdapter
import util.StatusBarUtil

class LanguageActivity : BaseViewBindingActivity<ActivityLanguageBinding>() {

    private val viewModel: ChoiceLanguageViewModel by viewModels()

    private val adapter = MultiTypeAdapter()

    // 数据
    private var selectedList: List<LanguageSelectBean>? = null // 已选中的语言
    private var handWrite: Boolean = false

    override fun isFitSystem(): Boolean {
        return true
    }

    override fun isStatusBarDark(): Boolean {
        return false
    }

    override fun isStatusBarTranslucent(): Boolean {
        return false
    }

    /**
     * Relies on handWrite and selectedList already being read from the intent; a null selectedList
     * leaves the view model's selection as it is.
     */
    override fun initData() {
        viewModel.apply {
            this.pendingChange = handWrite

            /* 更新数据源 */
            this.loadLanguages(handWrite)
            /* 更新已选列表 */
            this@LanguageActivity.selectedList?.let { this.updateSelectedList(it) }
        }
    }

    override fun initStatusBar() {
        StatusBarUtil.setLightStatusBar(this, true)
        window.statusBarColor = ContextCompat.getColor(this, R.color.color_white)
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)

        // The safe cast yields null when the extra is absent or not a List, instead of throwing.
        selectedList = intent.getSerializableExtra(EXTRA_LIST) as? List<LanguageSelectBean>
        handWrite =  intent.getBooleanExtra(EXTRA_HAND_WRITE, false)
    }

    override fun initView() {
        viewBinding.apply {
            ivBack.setOnClickListener { onBackPressed() }
            // 确定
            tvDone.setOnClickListener {
                // The cast throws if the view model's list is not Serializable.
                setResult(RESULT_OK, Intent().putExtra(RESULT_LIST_KEY, viewModel.selectedList as Serializable))
                finish()
            }

        }

        adapter.apply {
            this.register(LanguageSelectBean::class.java, LanguageItemBinder(viewModel))
        }

        viewBinding.rvList.layoutManager = LinearLayoutManager(this)
        viewBinding.rvList.adapter = adapter
    }

    override fun initViewModel() {
        viewModel.languages.observe(this, this@LanguageActivity::forwardListChange)
    }

    /**
     * Both the system back key and ivBack end here, so leaving this way never returns a list.
     */
    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun forwardListChange(list: List<LanguageSelectBean>) {
        // Each emission replaces all items and redraws the whole list.
        adapter.items = list
        adapter.notifyDataSetChanged()
    }

    companion object {
        private const val EXTRA_LIST = "extra_list"
        private const val EXTRA_HAND_WRITE = "extra_hand_write"

        const val RESULT_LIST_KEY = "result_key_list"

        fun getIntent(context: Context, list: List<LanguageSelectBean>, handWrite: Boolean = false): Intent {
            return Intent(context, LanguageActivity::class.java).apply {
                // The cast throws unless the passed list is Serializable, which this extra
                // requires.
                putExtra(EXTRA_LIST, list as Serializable)
                putExtra(EXTRA_HAND_WRITE, handWrite)
            }
        }
    }
}
