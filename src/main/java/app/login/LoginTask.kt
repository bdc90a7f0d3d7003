/*
 * Runs one of five unrelated background jobs, chosen by taskType and fed by four untyped fields
 * that each constructor fills in its own order. Type 0 vets a freshly logged-in user and routes it
 * to saving, the unbind channel, or failure reporting. Type 1 sends a DELETE for a user, type 2
 * prepares pages and hands them to the main thread, and type 3 builds and runs the crop, upload,
 * OCR and result pipeline. Any other type forwards a click to the SDK's prediction routine through
 * reflection. Callers must pass values whose runtime types match the casts of the chosen branch.
 */
package app.login

import android.accounts.NetworkErrorException
import android.content.Context
import android.util.Log
import android.view.View
import app.account.report.AccountReporter
import app.login.state.LoginStateEvent.LoginSuccessEvent
import app.login.state.LoginValidatorHolder
import app.task.CropImagesTask
import app.task.HandTxtOcrListTask
import app.task.OcrHandTxtResultTask
import app.task.TaskPipeline
import app.task.UploadFilesTask
import com.pelnemex.account.viewmodel.ThirdPartyBindViewModel
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.isTrue
import com.pelnemex.common.logger.Logger
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.task.TaskCancelException
import com.pelnemex.documentscan.ui.dialog.ExportPdfDialog
import com.pelnemex.documentscan.ui.dialog.ShareTaskRunnable
import com.pelnemex.documentscan.ui.viewmodel.OcrViewModel
import com.pelnemex.documentscan.ui.viewmodel.TxtExportCallback
import com.pelnemex.documentscan.utils.myDocumentBeanToPreviewList
import com.pelnemex.documentscan.utils.rotate90ToFiles
import com.pelnemex.manager.ApiRegistry
import com.facebook.appevents.ml.ModelManager
import com.dratalor.commondata.bean.BaseUserInfo
import com.zhy.http.okhttp.api.BaseApi
import com.zhy.http.okhttp.model.State
import com.pelnemex.documentscan.bean.LanguageSelectBean
import com.pelnemex.documentscan.camera.CropSingleModel
import okhttp3.FormBody
import org.json.JSONObject
import java.util.Locale

// Background job; taskType selects which of the captured values are used and what runs.
class LoginTask : Runnable {
    /**
     * Picks the branch in run(); the general constructor takes it as given, while the other two
     * fix it at 1 or 4.
     */
    @JvmField
    val taskType: Int
    /**
     * These four slots change meaning per taskType and run() casts each back, so a mismatched
     * value fails only when the task runs, not when it is built.
     */
    @JvmField
    val primary: Any?
    @JvmField
    val api: Any?
    @JvmField
    val viewPager: Any?
    @JvmField
    val contextMarker: Any?

    constructor(
        primary: Any?,
        api: Any?,
        viewPager: Any?,
        contextMarker: Any?,
        taskType: Int
    ) {
        // General form, used by LoginHelper with type 0; each value is stored as given, without
        // checks.
        this.taskType = taskType
        this.primary = primary
        this.api = api
        this.viewPager = viewPager
        this.contextMarker = contextMarker
    }

    /**
     * Type-1 form: the token goes to api, the view model to primary, userId to viewPager and the
     * optional password to contextMarker, matching the casts in branch 1.
     */
    constructor(
        token: String,
        activity: ThirdPartyBindViewModel,
        userId: String,
        attachedContext: String?
    ) {
        this.taskType = 1
        this.api = token
        this.primary = activity
        this.viewPager = userId
        this.contextMarker = attachedContext
    }

    /**
     * Type-4 form, which reaches the else branch; options lands in contextMarker and pathID in
     * viewPager, the reverse of their parameter order.
     */
    constructor(
        viewData: JSONObject,
        buttonText: String,
        options: Any,
        pathID: String
    ) {
        this.taskType = 4
        this.primary = viewData
        this.api = buttonText
        this.contextMarker = options
        this.viewPager = pathID
    }

    override fun run() {
        // Assigned only in branch 2, where it is the view handed to ShareTaskRunnable.
        val pdfData: View
        when (taskType) {
            0 -> {
                val user: BaseUserInfo = primary as BaseUserInfo
                val loginMethod: String = api as String
                val tag: String = viewPager as String
                val context: Context = contextMarker as Context

                try {
                    // A user with status 3 skips validation, reporting and saving, and goes
                    // straight to the unbind channel.
                    if (user.status == 3) {
                        LiveEventBus.get().with("account_primary_account_unbind", LoginSuccessEvent::class.java)
                            .postValue(LoginSuccessEvent(user, loginMethod))
                        return
                    }

                    // Equal creation and last-login values are taken as a first login, so a
                    // registration is reported on top of the login.
                    val isFirstLogin = user.created_at == user.last_login_time
                    if (isFirstLogin) {
                        AccountReporter.reportRegisterSuccess(loginMethod)
                    }

                    // A missing validator counts as accepted.
                    val validator = LoginValidatorHolder.validator
                    if (!validator?.invoke(user, loginMethod).isTrue(true)) {
                        // A rejection reports a failure with fixed codes and shows a toast;
                        // neither the success nor the unbind event is posted.
                        AccountReporter.reportLoginFail(
                            tag,
                            loginMethod,
                            "app_error",
                            "10004",
                            "app intercept result and block invoke error",
                            "-999"
                        )
                        ToastUtil.showSafe(context, R.string.account_login_fail)
                        return
                    }

                    // In mainland China the user needs a phone number, elsewhere an email. Without
                    // it the user is sent to the unbind channel instead of being saved; for
                    // example, isChinaMainland true with a null telephone gives shouldProceed
                    // false.
                    val isChinaMainland = AccountValidator.isChinaMainland()
                    val shouldProceed = if (isChinaMainland) {
                        !user.telephone.isNullOrEmpty()
                    } else {
                        !user.email.isNullOrEmpty()
                    }

                    if (shouldProceed) {
                        LoginHelper.handleLoginSuccess(LoginSuccessEvent(user, loginMethod))
                    } else {
                        LiveEventBus.get().with("account_primary_account_unbind", LoginSuccessEvent::class.java)
                            .postValue(LoginSuccessEvent(user, loginMethod))
                    }

                    // Reached on both the save and unbind paths, so login success is reported even
                    // when binding is still needed.
                    AccountReporter.reportLoginSuccess(tag, loginMethod)
                } catch (e: Exception) {
                    // Any exception from the steps above, including one thrown by the validator,
                    // is reported as a parse failure.
                    Logger.e(e, "$tag parseResponse")
                    AccountReporter.reportLoginFail(
                        tag,
                        loginMethod,
                        "api_error",
                        "10002",
                        "parse user data error",
                        "-998"
                    )
                    ToastUtil.showSafe(context, R.string.account_login_fail)
                }
            }

            1 -> {
                val token: String = api as String
                val activity: ThirdPartyBindViewModel = primary as ThirdPartyBindViewModel
                val userId: String = viewPager as String
                val attachedContext: String? = contextMarker as String?
                val sessionApi = ApiRegistry.sessionApi
                // The token is set on the shared ApiRegistry.sessionApi object before the request
                // rather than passed with the call.
                sessionApi.token = token

                val event = activity.successLiveData
                val callbackLiveData = activity.stateLiveData
                val requestBuilder = LinkedHashMap<String, String>()

                // The password is sent only when given; with null the form body is empty.
                if (attachedContext != null) {
                    requestBuilder["password"] = attachedContext
                }

                val endpointPath = "/v2/users/$userId"
                // Loading is posted before the request so observers can show progress; postValue
                // works from a background thread.
                callbackLiveData.postValue(State.loading())

                // Sent as a DELETE with the combined params as its form body; the response is
                // parsed as a Boolean into event and callbackLiveData.
                sessionApi.httpDeleteLiveData(endpointPath, event, callbackLiveData, requestBuilder)
            }

            2 -> {
                val pdfDocument: ExportPdfDialog = primary as ExportPdfDialog
                val picList: List<String> = api as List<String>
                val filterList: List<Int> = viewPager as List<Int>
                pdfData = contextMarker as View
                // With no documents the branch ends quietly and nothing is shared.
                val currentDoc = pdfDocument.documents.getOrNull(0) ?: return
                // Pages with ocrType 0 come from the document's own preview list passed through
                // rotate90ToFiles; any other type enhances picList with filterList.
                val imagesToProcess = if (currentDoc.ocrType == 0) {
                    currentDoc.myDocumentBeanToPreviewList().toMutableList().rotate90ToFiles()
                } else {
                    pdfDocument.enhancePages(picList, filterList)
                }

                // The view and pages are posted to the main handler, so ShareTaskRunnable runs on
                // the UI thread.
                HandlerUtil.getMainHandler().post(ShareTaskRunnable(pdfData, imagesToProcess, pdfDocument))
            }

            3 -> {
                val viewModel = primary as OcrViewModel
                val languageList = api as List<LanguageSelectBean>
                val cropList = viewPager as List<CropSingleModel>
                val context: Context = contextMarker as Context

                Log.d("OcrViewModel", "ocrPictureToTxt start")
                // cancelOcr is called before a new pipeline is stored in viewModel.task.
                viewModel.cancelOcr()

                try {

                    // Tasks are added in the order crop, upload, OCR with the joined language
                    // codes, then result; that list order is what TaskPipeline receives.
                    val pipeline = TaskPipeline()

                    val cropTask = CropImagesTask()
                    pipeline.tasks.add(cropTask)

                    val uploadTask = UploadFilesTask()
                    pipeline.tasks.add(uploadTask)


                    val ocrTask = HandTxtOcrListTask(viewModel.joinLanguageCodes(languageList))
                    pipeline.tasks.add(ocrTask)


                    val resultTask = OcrHandTxtResultTask()
                    pipeline.tasks.add(resultTask)

                    // Stored before run starts, so the view model holds the pipeline while it
                    // works.
                    viewModel.task = pipeline
                    // The pipeline takes the crop list as input and a TxtExportCallback that
                    // carries the same list, the context and the languages.
                    pipeline.run(cropList, TxtExportCallback(cropList, context, languageList, viewModel))

                } catch (e: TaskCancelException) {
                    // Both cancel exceptions post -1000 for both codes along with the exception
                    // message.
                    Logger.e(e, "OcrViewModel UserCancelException")
                    viewModel.stateLiveData.postValue(State.error(-1000, -1000, e.message))
                } catch (e: OcrViewModel.UserCancelException) {
                    Logger.e(e, "OcrViewModel UserCancelException")
                    viewModel.stateLiveData.postValue(State.error(-1000, -1000, e.message))
                } catch (e: NetworkErrorException) {
                    Logger.e(e, "OcrViewModel NetworkErrorException")
                    // The message is read as the second code; for example, message "503" gives
                    // State.error(-100, 503, "503"), while a null or non-numeric message gives 0.
                    val errorCode: Int = e.message?.toIntOrNull() ?: 0
                    viewModel.stateLiveData.postValue(State.error(-100, errorCode, e.message))
                } catch (e: Exception) {
                    Logger.e(e, "OcrViewModel ocrPictureToWordOrExcel")
                    // Any other failure posts -1 for both codes.
                    viewModel.stateLiveData.postValue(State.error(-1, -1, e.message))
                }

                return
            }

            else -> {
                // The else branch takes type 4 and any other unmatched type alike, so an
                // unexpected taskType ends in these casts.
                val viewData: JSONObject = primary as JSONObject
                val buttonText: String = api as String
                val options = contextMarker
                val pathID: String = viewPager as String
                // Facebook's suggested-event prediction for a click (app name, dense and text
                // features, model predict, history and processing, under its crash shield) is
                // private to the SDK: its own task is called.
                val listenerClass = Class.forName("com.facebook.appevents.suggestedevents.ViewOnClickListener")
                // The method is looked up by its exact name and parameter types and invoked with a
                // null receiver as a static method; the accessibility flag is set because the
                // method is not public.
                listenerClass.getDeclaredMethod("predictAndProcess\$lambda-0", JSONObject::class.java,
                    String::class.java, listenerClass, String::class.java)
                    .apply { isAccessible = true }.invoke(null, viewData, buttonText, options, pathID)
            }
        }
    }

}
