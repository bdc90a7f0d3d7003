/*
 * Hosts a phone and an email password-reset fragment in one container and shows one at a time.
 * initViewModel installs both fragments, creates the view model and observes its currentTab, so
 * the visible fragment and the selected tab labels follow each tab switch. initView reads the
 * lateinit viewModel, which initViewModel assigns, so initViewModel has to run before it. Tab
 * clicks and the starting tab set by isCnVersion all go through switchToPhone or switchToEmail and
 * end in that observer.
 */
package com.pelnemex.account.ui.activity

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelnemex.account.databinding.ActivityAccountResetPwdBinding
import com.pelnemex.documentscan.R
import lib.common.account.ActivityManager
import lib.common.account.ui.fragment.ResetEmailPwdFragment
import lib.common.account.ui.fragment.ResetPhonePwdFragment
import lib.common.account.viewmodel.ResetPwdViewModel

class AccountResetPwdActivity : BaseAccountActivity<ActivityAccountResetPwdBinding>() {

    private val phoneFragment = ResetPhonePwdFragment()
    private val emailFragment = ResetEmailPwdFragment()

    private lateinit var viewModel: ResetPwdViewModel

    // 0 closes the page, 1 and 2 switch to the email tab, 3 and 4 switch to the phone tab
    private class ClickListener(
        private val type: Int,
        private val target: Any
    ) : View.OnClickListener {
        /**
         * Each branch casts target to this activity, so any other target throws
         * ClassCastException.
         */
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    (target as AccountResetPwdActivity).finishWithAnimation()
                }
                1 -> {
                    (target as AccountResetPwdActivity).viewModel.switchToEmail()
                }
                2 -> {
                    (target as AccountResetPwdActivity).viewModel.switchToEmail()
                }
                3 -> {
                    (target as AccountResetPwdActivity).viewModel.switchToPhone()
                }
                4 -> {
                    (target as AccountResetPwdActivity).viewModel.switchToPhone()
                }
                else -> throw NullPointerException()
            }
        }

    }

    /**
     * Hides the keyboard before ActivityManager finishes the activity; back presses also take this
     * path.
     */
    fun finishWithAnimation() {
        closeKeyBord()
        ActivityManager.finishActivity(this)
    }

    override fun initView() {
        ActivityManager.styleTitle(viewBinding.tvTitle)
        viewBinding.ivClose.setOnClickListener(ClickListener(0,this))
        ActivityManager.setStatusBar(this, true)
        // 国内海外
        viewBinding.llTab.visibility = View.VISIBLE
        viewBinding.tvTabEmail.setOnClickListener(ClickListener(1,this))
        viewBinding.tvTabEmailCn.setOnClickListener(ClickListener(2,this))
        viewBinding.tvTabPhone.setOnClickListener(ClickListener(3,this))
        viewBinding.tvTabPhoneCn.setOnClickListener(ClickListener(4,this))
        // CN builds start on the phone tab inside the CN tab row, and other builds start on the
        // email tab in the default row.
        val isCnVersion = ActivityManager.isCnVersion(this)
        if (viewBinding.llTab.visibility == View.VISIBLE) {
            if (isCnVersion) {
                viewModel.switchToPhone()
            } else {
                viewModel.switchToEmail()
            }
            // Exactly one of the two tab rows stays visible, and both rows' labels are kept
            // selected in step by the observer.
            viewBinding.llTabCn.visibility = if (isCnVersion) View.VISIBLE else View.GONE
            viewBinding.llTab.visibility = if (isCnVersion) View.GONE else View.VISIBLE
        }
    }

    override fun initViewModel() {
        val transaction = supportFragmentManager.beginTransaction()
        // Clears any fragment already in the container, such as ones the fragment manager
        // restored, so it holds only these two instances.
        supportFragmentManager.fragments.filter { it.id == R.id.fl_content_layout }
            .forEach { transaction.remove(it) }
        transaction.add(R.id.fl_content_layout, phoneFragment)
            .add(R.id.fl_content_layout, emailFragment).commitAllowingStateLoss()

        viewModel = ViewModelProvider(this).get(ResetPwdViewModel::class.java)
        // Tab 1 shows email and hides phone, and tab 0 shows phone and hides email; both label
        // pairs mark the same tab as selected.
        viewModel.currentTab.observe(this, {
            val currentFragment = if (it == 1) emailFragment else phoneFragment
            val removeFragment = if (it == 0) emailFragment else phoneFragment
            viewBinding.tvTabPhone.isSelected = it == 0
            viewBinding.tvTabPhoneCn.isSelected = it == 0
            viewBinding.tvTabEmail.isSelected = it == 1
            viewBinding.tvTabEmailCn.isSelected = it == 1
            supportFragmentManager.beginTransaction().hide(removeFragment).show(currentFragment)
                .commitAllowingStateLoss()
        })
    }

    override fun initData() {
    }

    override fun onBackPressed() {
        finishWithAnimation()
    }
}
