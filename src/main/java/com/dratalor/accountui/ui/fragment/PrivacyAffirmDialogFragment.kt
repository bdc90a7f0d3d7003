/*
 * Shows a privacy-consent dialog with a close button, an agree button and a policy text. It is a
 * bottom sheet on phones, and a centred dialog on landscape tablets or when forced. Callers set
 * the companion flags after create(), which resets them to false, and before the dialog is built.
 * onCreateDialog copies those flags into the instance fields, and onCreateView reads them to pick
 * resources and to decide whether an operator policy title and link join the policy text. onStart
 * sizes the sheet only when the bottom-sheet layout was chosen, and dismissal can finish the host
 * activity.
 */
package com.dratalor.accountui.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.login.LocaleResources
import app.login.OneKeyHelper
import app.login.TabletChecker
import web.WebPageLauncher

import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.camera.ClickRouter
import com.pelnemex.documentscan.scanner.MultiActionClickListener
import com.pelnemex.plugin.asm.privacy.AsmPrivacyHookHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratalor.account.main.databinding.WxaccountFragmentBottomPrivacyAffirmBinding

class PrivacyAffirmDialogFragment : BottomSheetDialogFragment() {
    private lateinit var viewBinding: WxaccountFragmentBottomPrivacyAffirmBinding

    /**
     * Set in onCreateDialog; onStart reads it again so that bottom-sheet sizing runs only when a
     * BottomSheetDialog was actually built.
     */
    private var isTablet = false

    /**
     * Unlike the flags below, this one is never overwritten from the companion, so setting it on
     * the instance before the dialog is created selects the centred layout.
     */
    var forceCenterDialog = false

    /**
     * 关闭时是否结束当前宿主Activity
     */
    var finishActivityOnDismiss = false

    var showDescription = false


    var showPolicyLink = false


    var useCustomLocale = false

    var agreeCallback: (() -> Unit)? = null

    /**
     * These flags are static and outlive any one dialog, so a true left by an earlier caller would
     * carry over if create() did not reset them.
     */
    companion object {
        var finishOnDismiss = false
        var showTitle = false
        var showOperatorPolicy = false
        var useLocalizedResources = false

        fun create(
        ): PrivacyAffirmDialogFragment {
            finishOnDismiss = false
            showTitle = false
            showOperatorPolicy = false
            useLocalizedResources = false
            return PrivacyAffirmDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached context, the default dialog is returned and none of the companion flags
        // are copied into the instance.
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        }

        isTablet = TabletChecker.isTabletLandscape(requireContext())

        // Companion values overwrite the instance fields here, so any value set earlier on the
        // instance for these four flags is lost. This runs before onCreateView, which reads them.
        finishActivityOnDismiss = finishOnDismiss
        showDescription = showTitle
        showPolicyLink = showOperatorPolicy
        useCustomLocale = useLocalizedResources
        if (isTablet || forceCenterDialog) {
            val dialog = AppCompatDialog(requireContext(), R.style.AccountTranslucent)
            dialog.window?.attributes?.gravity = Gravity.CENTER
            return dialog
        } else {
            val dialog = BottomSheetDialog(
                requireContext(),
                R.style.AccountTranslucent
            )
            dialog.window?.attributes?.windowAnimations = R.style.AccountBottomDialogAnim
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = WxaccountFragmentBottomPrivacyAffirmBinding.inflate(inflater)

        // 关闭操作
        viewBinding.ivClose.setOnClickListener(MultiActionClickListener(this, 19))

        // 确认操作
        viewBinding.tvAgree.setOnClickListener(ClickRouter(this, 23))

        // 选择资源
        val res = if (useCustomLocale && context != null) {
            LocaleResources.getChineseResources(requireContext())
        } else {
            resources
        }
        // res is the Chinese resource set only when useCustomLocale is on and a context is
        // attached; otherwise the fragment's own resources supply the title and button text.
        viewBinding.tvTitle.text = res.getString(R.string.account_privacy_affirm_title)
        viewBinding.tvAgree.text = res.getString(R.string.account_privacy_affirm_agree)

        // 设置隐私条款
        var content = res.getString(R.string.account_policy)
        // With showPolicyLink off, or when no operator is recognised, the launcher gets null for
        // both title and link, so only the policy text itself is passed.
        if (showPolicyLink) {
            val activity = requireActivity()
            // 获取运营商类型
            val operatorType = if (OneKeyHelper.isAvailable()) {
                // The operator type is fetched by reflection through the hook helper. Any thrown
                // exception, including a failed cast when the result is null or not a String,
                // yields an empty string.
                try {
                    val result = AsmPrivacyHookHelper.invoke(
                        OneKeyHelper.oneKeyClass!!.getMethod("getOperatorType", Context::class.java),
                        OneKeyHelper.oneKeyUtil,
                        arrayOf<Any>(activity)
                    )
                    Log.d("OneKeyUtil", "getOperatorType invoke over!")
                    result as String
                } catch (e: Exception) {
                    Log.e("OneKeyUtil", "getOperatorType ${e.javaClass.simpleName}")
                    e.printStackTrace()
                    ""
                }
            } else {
                ""
            }

            // Operator policy titles always come from the Chinese resources, whatever
            // useCustomLocale says.
            val chineseRes = LocaleResources.getChineseResources(activity)

            val policyTitle: String
            val policyLink: String
            // Only three exact operator codes map to a title and link. Any other string, including
            // the empty fallback above, leaves both empty.
            when (operatorType) {
                "CMCC" -> {
                    policyTitle =
                        chineseRes.getString(R.string.account_privacy_operator_cmcc)
                    policyLink =
                        "https://wap.cmpassport.com/resources/html/contract.html"
                }

                "CTCC" -> {
                    policyTitle =
                        chineseRes.getString(R.string.account_privacy_operator_ctcc)
                    policyLink =
                        "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
                }

                "CUCC" -> {
                    policyTitle =
                        chineseRes.getString(R.string.account_privacy_operator_cucc)
                    policyLink =
                        "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
                }

                else -> {
                    policyTitle = ""
                    policyLink = ""
                }
            }

            // Both values must be non-empty to be passed on; given the when above, they are either
            // both set or both empty.
            if (!TextUtils.isEmpty(policyTitle) && !TextUtils.isEmpty(
                    policyLink
                )
            ) {
                WebPageLauncher.launch(
                    activity,
                    viewBinding.tvPolicy,
                    content,
                    policyTitle,
                    policyLink
                )
            } else {
                // 没有获取到运营商信息
                WebPageLauncher.launch(
                    activity,
                    viewBinding.tvPolicy,
                    content,
                    null,
                    null
                )
            }
        } else {
            // 应用自己的隐私条款
            WebPageLauncher.launch(
                activity,
                viewBinding.tvPolicy,
                content,
                null,
                null
            )
        }
        return viewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The host activity is finished after the superclass has handled the dismissal, and only
        // when the companion's finishOnDismiss was true at creation.
        if (finishActivityOnDismiss) {
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // This must mirror the condition in onCreateDialog. A centred AppCompatDialog has no
        // CoordinatorLayout parent with a bottom-sheet behaviour, and BottomSheetBehavior.from
        // would throw for it.
        if (!isTablet && !forceCenterDialog) {
            val parent = viewBinding.root.parent as View
            val bottomSheetBehavior = BottomSheetBehavior.from(parent)

            // 获取实际宽高
            viewBinding.root.measure(0, 0)
            // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height.
            // Using that height as the peek height makes the sheet open fully instead of partly
            // collapsed.
            bottomSheetBehavior.setPeekHeight(viewBinding.root.measuredHeight)

            // 设置布局位置
            val layoutParams = parent.layoutParams as CoordinatorLayout.LayoutParams
            // Pins the sheet container to the top centre of its CoordinatorLayout; the params are
            // assigned back so that the change is applied.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            parent.layoutParams = layoutParams
        }
    }
}
