/*
 * Sets up the about screen. It shows the app version, wires the back button to finish, and hides
 * rows depending on the distribution channel, the query language and the local environment.
 */
package com.pelnemex.documentscan.ui.activity.about

import android.content.pm.PackageManager
import android.view.View
import com.pelnemex.common.LanguageUtil
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.business.api.AppConfig
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivityAboutBinding

/**
 * 关于界面
 *
 */
class AboutActivity : BaseViewBindingActivity<ActivityAboutBinding>() {

    override fun initView() {
        viewBinding.apply {
            viewBinding.ivLogo.setOnClickListener {
            }

            // 读取当前应用的版本名，读取失败时为空字符串
            val versionName = try {
                // The version name comes from the package manager through the application context;
                // on NameNotFoundException it is empty, so the label reads just "V".
                MyApplication.contextHolder.getContext().packageManager
                    .getPackageInfo(MyApplication.contextHolder.getContext().packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                ""
            }
            tvCurrentVersionName.text = "V$versionName"

            //客服
            tvService.setOnClickListener {

            }
            //说明：当为大陆分发且语言为中文时才展示
            val isChina = "cn" == LanguageUtil.getQueryLanguage()
            // The divider and the llAppBack row are shown together only for mainland distribution
            // with query language "cn"; for example, mainland with "en" hides both.
            AppConfig.distribution().run {
                val show = this.isMainland() && isChina
                vDivider.visibility = if (show) View.VISIBLE else View.GONE
                llAppBack.visibility = if (show) View.VISIBLE else View.GONE
            }
            llAppBack.setOnClickListener {
            }
            //隐私政策
            tvPrivacy.setOnClickListener {
            }
            ivBack.setOnClickListener {
                finish()
            }
            //检查更新
            reUpdate.setOnClickListener {

            }

            //电话
            tvPhone.visibility = if (LocalEnvUtil.isCN()) View.VISIBLE else View.GONE
        }
    }

    override fun initViewModel() {

    }

    override fun initData() {
    }

    override fun isStatusBarDark(): Boolean {
        return true
    }

}
