/*
 * Deletes the signed-in account after the user ticks an agreement row and confirms a tips dialog.
 * The confirm callback asks ThirdPartyBindViewModel to run the deletion with the token, user ID
 * and no password. A -228 or -205 error opens a password dialog, and each password entered there
 * reruns the same call with that password. On success the observer clears login and VIP data,
 * posts true on "exitLogin" so ExitLoginActivity closes too, and finishes; any other error shows a
 * network error toast.
 */
package com.pelnemex.documentscan.user

import androidx.activity.viewModels
import app.click.ConfirmCallback
import app.click.NormalTipsDialog
import app.click.PasswordEditorDialog
import com.pelnemex.account.viewmodel.ThirdPartyBindViewModel
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.databinding.DsActivityLogoutBinding
import com.pelnemex.mvvmframework.BaseViewBindingActivity
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import com.zhy.http.okhttp.model.State

class LogoutActivity : BaseViewBindingActivity<DsActivityLogoutBinding>() {
    /**
     * Scoped to this activity, so the confirm callback and the password dialog start requests on
     * the same instance whose LiveData initViewModel observes.
     */
    private val viewModel: ThirdPartyBindViewModel by viewModels()

    /**
     * Null until the first password prompt; kept so a later -205 can tell whether the prompt is
     * already on screen.
     */
    private var dialog: PasswordEditorDialog? = null

    override fun initView() {
        val apiToken = LoginDataManager.instance.currentData?.api_token
        // Without a token or user ID there is nothing to delete, so the screen closes at once;
        // both values found here are handed to the confirm callback.
        if (apiToken == null) {
            finish()
            return
        }
        val userId = LoginDataManager.instance.currentData?.user_id
        if (userId == null) {
            finish()
            return
        }
        viewBinding.apply {
            ivBack.setOnClickListener { finish() }
            // The delete button starts disabled and is enabled only while the agreement row is
            // selected; each tap flips both together.
            tvLogout.isEnabled = false
            llAgree.apply {
                isSelected = false
                setOnClickListener {
                    isSelected = !isSelected
                    tvLogout.isEnabled = isSelected
                }
            }
            tvImport.text = "${getString(R.string.lightpdf__logout_import_desc)},${getString(R.string.lightpdf__logout_import_desc2)}"
            tvLogout.setOnClickListener {
                val tipsDialog = NormalTipsDialog(
                    this@LogoutActivity,
                    NormalTipsDialog.TipsContent(
                        "${getString(R.string.lightpdf__logout_sure_tips)}${getString(R.string.lightpdf__logout_sure_tips2)}",
                        getString(R.string.a_label_ok),
                        getString(R.string.a_label_cancel)
                    ),
                    LogoutCallback(this@LogoutActivity, apiToken, userId)
                )
                tipsDialog.show()
            }
        }
    }

    override fun initViewModel() {
        viewModel.apply {
            // Any emitted value counts as success; its content is not read.
            successLiveData.observe(this@LogoutActivity) {
                LoginDataManager.instance.clearData()
                VipDataManager.instance.clearData()
                LiveEventBus.get().with("exitLogin").postValue(true)
                finish()
            }

            stateLiveData.observe(this@LogoutActivity) {
                when (it) {
                    is State.Error -> {
                        // These statuses are answered by asking for the password
                        if (it.status == -228 || it.status == -205) {
                            // While the dialog is showing, -205 means an entered password was
                            // rejected, so the error is shown inside it. Otherwise it is opened.
                            if (it.status == -205) {
                                // A dialog that was never built is null, so != true also opens it
                                // in that case.
                                if (dialog?.isShowing != true) {
                                    showEditorDialog()
                                } else {
                                    dialog?.showError(getString(R.string.lightpdf__logout_password_error))
                                }
                            } else {
                                showEditorDialog()
                            }
                        } else {
                            // Every other error status, whatever it is, gets the same network
                            // error message.
                            runOnUiThread {
                                ToastUtil.showCenter(
                                    this@LogoutActivity,
                                    getString(R.string.network_error)
                                )
                            }
                        }
                    }

                    is State.Loading -> {}

                    else -> {}
                }
            }
        }
    }

    override fun initData() {

    }

    private fun showEditorDialog() {
        // Built once and reused; it is shown again after a cancel.
        if (null == dialog) {
            dialog = PasswordEditorDialog(
                this@LogoutActivity,
                object : PasswordEditorDialog.InputListener {
                    override fun validate(
                        dialog: PasswordEditorDialog,
                        text: String
                    ): String? {
                        // No request is sent while offline or with an empty password; the matching
                        // message is returned instead.
                        if (!NetWorkUtil.isNetConnect(this@LogoutActivity)) {
                            return getString(R.string.network_error)
                        }
                        if (text.isEmpty()) {
                            return getString(R.string.lightpdf__please_input_password)
                        }
                        // If the login data has gone since the screen opened, null is returned and
                        // no request starts.
                        val apiToken = LoginDataManager.instance.currentData?.api_token ?: return null
                        val userId = LoginDataManager.instance.currentData?.user_id ?: return null
                        // The typed password goes where the confirm path passes null; the outcome
                        // arrives later through the observers, not through this return value.
                        viewModel.runInBackground(apiToken, userId, text)
                        return ""
                    }

                    override fun onCancel() {
                        closeKeyBord()
                    }

                },
                getString(R.string.lightpdf__logout_input_password)
            )
        }
        dialog?.show()
    }

    /**
     * Keeps the token and user ID read in initView, so confirming sends those values even if login
     * data changes afterwards; cancelling does nothing.
     */
    private class LogoutCallback(
        private val activity: LogoutActivity,
        private val token: String,
        private val userId: String
    ) : ConfirmCallback {

        override fun onConfirm() {
            // The first attempt carries no password; a -228 or -205 reply then leads to the
            // password prompt.
            activity.viewModel.runInBackground(token, userId, null)
        }

        override fun onCancel() {
        }

    }
}
