/*
 * Builds the main screen in Compose: a document page or a tool page sits above a bottom bar, and
 * that bar becomes a delete and share bar while documents are selected. The Compose state fields
 * selectedTab, bottomState and selectionEnabled are written only by LiveData observers set up in
 * onCreate, so the two view models decide what gets drawn. A tool tap, an album request and a
 * document pick each show a tip dialog and request one permission under its own request code.
 * onRequestPermissionsResult closes the tips and then either offers the app settings page or opens
 * the camera, album picker or preview that matches that code. A response-code listener for 401 and
 * 403 is added to a shared dispatcher in onCreate and removed in onDestroy.
 */
package com.pelnemex.documentscan.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.business.premission.PermissionTipsDialogFragment
import com.pelnemex.common.event.LiveEventBus
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.px2dp
import com.pelnemex.common.storage.PreferenceUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.VipRefresh
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.camera.AlbumPicker
import com.pelnemex.documentscan.camera.CameraActivity
import com.pelnemex.documentscan.camera.CropSingleModel
import com.pelnemex.documentscan.compose.theme.ThemeColors
import com.pelnemex.documentscan.scanner.CropPreviewActivity
import com.pelnemex.documentscan.scanner.SmartScanPreviewActivity
import com.pelnemex.documentscan.ui.dialog.BrandUpgradeDialog
import com.pelnemex.documentscan.ui.dialog.DocumentShareDialog
import com.pelnemex.documentscan.ui.dialog.FileListShareDialog
import com.pelnemex.documentscan.ui.dialog.FileShareDialog
import com.pelnemex.documentscan.ui.dialog.MultiDocumentShareDialog
import com.pelnemex.documentscan.ui.dialog.StartScannerDialogFragment
import com.pelnemex.documentscan.ui.viewmodel.DocumentSelectViewModel
import com.blankj.utilcode.util.SPUtils
import com.dratalor.accountui.util.AccountStartUtil
import com.dratalor.commondata.LoginDataManager
import com.dratalor.commondata.VipDataManager
import dialog.ConfirmDialog
import network.ResponseCodeDispatcher
import permission.PermissionDialogCallback
import permission.PermissionSettingDialog
import update.UpdateChecker
import util.StatusBarUtil
import viewmodel.ActionViewModel
import kotlin.system.exitProcess

/**
 * The Compose tree reads the mutable state fields below, so writing one of them recomposes only
 * the parts that read it.
 */
class MainComposeActivity : AppCompatActivity() {
    /**
     * Any value other than 0 shows the tool page, because mainContent and the tab icons only test
     * for 0. The value copies mainViewModel.tabIndex through its observer.
     */
    val selectedTab = mutableStateOf(0) // 0: 文档页, 1: 工具页
    //底部栏索引0 默认常规tab,1为选中过滤模式
    val bottomState = mutableStateOf(0)
    //点击返回键时间
    var lastBackPressTime: Long = 0
    /**
     * Scoped to the activity through viewModels(), so tabIndex and toolTypeIndex outlive a
     * configuration change. The stale-tool check in onCreate relies on this.
     */
    val mainViewModel: ActionViewModel by viewModels()
    //是否选中状态
    val documentViewModel: DocumentSelectViewModel by viewModels()

    //默认关闭模式
    val selectionEnabled = mutableStateOf(false)

    /**
     * Set by the "MainDocumentRefresh" event and consumed in onResume. An event that arrives while
     * the activity is in the background is therefore applied once, on return.
     */
    var needsRefresh = false

    /**
     * Kept so that onDestroy removes the same listener object this instance added to the shared
     * dispatcher list.
     */
    private var responseListener: ResponseCodeDispatcher.Listener? = null

    /**
     * Builds the home page View on first access. The same instance goes to AndroidView's factory,
     * is reloaded by initData in onNewIntent and onResume, and is configured at the end of
     * onCreate.
     */
    val homePageLazy = lazy {
        HomePageView(this)
    }
    val homePageView by homePageLazy

    /**
     * Built once, when first read. Each item's click writes its ToolType ordinal into
     * mainViewModel.toolTypeIndex, which starts the camera permission flow. Request 33 maps the
     * ordinal back with ToolType.values(), so the stored number must stay in line with the enum
     * order.
     */
    val toolsListLazy = lazy {
        mutableListOf<ToolItem>().apply {
            //文档转换
            add(ToolItem(ToolData(R.drawable.ds__tool_to_text,getString(R.string.main_ocr_text),ToolType.TO_TEXT,"",getString(R.string.main_ocr_desc)),true,
                Color(0x1AFF7A1C),{ mainViewModel.toolTypeIndex.value = ToolType.TO_TEXT.ordinal },))
            add(ToolItem(ToolData(R.drawable.ds__tool_smart_scan,getString(R.string.main_scan_text),ToolType.SMART_SCAN,"",getString(R.string.main_scan_desc)),true,
                Color(0x1A5261FF),{ mainViewModel.toolTypeIndex.value = ToolType.SMART_SCAN.ordinal },
            ))
            add(ToolItem(ToolData(R.drawable.ds__tool_id_scan,getString(R.string.main_id_scan_text),ToolType.SCANNER_ID_CARD,"",getString(R.string.main_id_scan_desc)),false,
                Color(0x1AFF4E50),{ mainViewModel.toolTypeIndex.value = ToolType.SCANNER_ID_CARD.ordinal },
            ))
            add(ToolItem(ToolData(R.drawable.ds__tool_to_excel,getString(R.string.lightpdf__ocr_to_excel),ToolType.TO_EXCEL,"",getString(R.string.main_excel_ocr_desc)),false,
                Color(0x1A08B15D),{ mainViewModel.toolTypeIndex.value = ToolType.TO_EXCEL.ordinal },
            ))
            add(ToolItem(ToolData(R.drawable.ds__tool_hand_write,getString(R.string.main_hand_ocr_text),ToolType.TO_TEXT_HAND,"",getString(R.string.main_hand_ocr_desc)),false,
                Color(0x1A0270FE),{ mainViewModel.toolTypeIndex.value = ToolType.TO_TEXT_HAND.ordinal },
            ))
        }
    }

    val toolsList by toolsListLazy

    /**
     * Created on first access. Each tip is shown next to its permission request, and all three are
     * dismissed when any permission result arrives.
     */
    val cameraPermissionDialogLazy= lazy {
        PermissionTipsDialogFragment.getInstance(getString(R.string.ds__camera_permission_title), getString(
            R.string.ds__camera_permission_detail))}
    val cameraPermissionDialog by cameraPermissionDialogLazy
    //相册读取
    val albumPermissionDialogLazy= lazy {
        PermissionTipsDialogFragment.getInstance(getString(R.string.ds__album_sdcard_permission_title), getString(
            R.string.ds__album_sdcard_permission_detail))}
    val albumPermissionDialog by albumPermissionDialogLazy
    //文件读取
    val sdCardPermissionDialogLazy= lazy {
        PermissionTipsDialogFragment.getInstance(getString(R.string.ds__album_permission_title), getString(
            R.string.ds__album_permission_detail))}
    val sdCardPermissionDialog by sdCardPermissionDialogLazy

    // 工具点击的统计事件名
    fun getToolClickEvent(type: ToolType): String {
        return when (type) {
            ToolType.TO_TEXT_HAND -> "click_hand_writing_ocr"
            ToolType.TO_EXCEL -> "click_to_excel"
            ToolType.SMART_SCAN -> "click_smart_scan"
            ToolType.SCANNER_ID_CARD -> "click_id_scan"
            ToolType.TO_TEXT -> "click_to_text"
            else -> ""
        }
    }

    /**
     * Layers, bottom to top: a 55 dp bar image, a 110 dp backing for the centre button in the 65
     * dp box, a 49 dp row of two tabs, and the centre start icon. The icon is drawn last, so it
     * sits on top and opens StartScannerDialogFragment when tapped.
     */
    @Composable
    fun bottomBar() {
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(65.dp)
        ) {
            // 底部线性布局背景
            Image(
                painter = painterResource(id = R.drawable.ds__main_bottom_bar),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(55.dp),
                contentScale = ContentScale.FillWidth
            )

            // 中间按钮背景
            Image(
                painter = painterResource(id = R.drawable.ds__main_add_file_bg),
                contentDescription = "",
                modifier = Modifier
                    .width(110 .dp)
                    .fillMaxHeight()
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.FillWidth
            )
            // Both tab columns have weight 1, so they split the width left after the fixed 100 dp
            // spacer equally and stay clear of the centre button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(49.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .weight(1f)

                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // selectedTab is written only by the tabIndex observer. The highlight
                            // therefore changes only when updatePosition's effect reaches
                            // tabIndex.
                            mainViewModel.updatePosition(0)
                        }
                ) {
                    Image(
                        painter = painterResource(
                            id = if (selectedTab.value == 0)R.drawable. ds__main_home_selected else R.drawable. ds__main_home_unselected, ),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 7.dp)
                            .align(Alignment.CenterHorizontally)
                    )

                    Text(
                        text = getString(R.string.document_scanner__tab_home),
                        color = if (selectedTab.value == 0)ThemeColors.tabSelected else ThemeColors.tabUnselected,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .padding(top = 3.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
                //左右中心空余100dp
                Spacer(modifier = Modifier.width(100.dp))
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()

                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null

                        ) {
                            mainViewModel.updatePosition(1)
                        }
                ) {
                    // The tool icon counts as selected for any tab value other than 0, which
                    // matches how mainContent picks the tool page.
                    Image(
                        painter = painterResource(
                            id =
                                if (selectedTab.value == 0) R.drawable.ds__main_tool_unselected
                                else R.drawable.ds__main_tool_selected
                            ),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 7.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                    Text(
                        text = getString(R.string.lightpdf__home_tools),
                        color = if (selectedTab.value == 0) ThemeColors.tabUnselected else ThemeColors.tabSelected,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .padding(top = 3.dp)
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }

            // 中心图标

            Image(
                painter = painterResource(id = R.drawable.ds__main_start_icon),
                contentDescription = "",
                modifier = Modifier
                    .size(60.dp)
                    .padding(top = 5.dp)
                    .align(Alignment.TopCenter)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // 显示扫描入口对话框
                        StartScannerDialogFragment().show(supportFragmentManager, null)
                    }
            )

        }

    }

    @Composable
    fun homePageContent() {
        Box {
            // The factory returns the one homePageView instead of building a new View, so data
            // loaded through initData stays with that single instance across tab switches.
            AndroidView(
                factory = { homePageView },
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(color = Color(0xFFEBEDEF))
            )
        }
    }

    @Composable
    fun mainContent() {
        // The page box is padded by the navigation bar height plus 50 dp, so content ends above
        // the bar. The bar box is padded by the navigation bar height alone. The pixel value from
        // getNavigationBarHeight goes through px2dp before .dp is applied.
        Box(
            modifier = Modifier
                .fillMaxSize(),
        ) {
            // 页面本身
            Box(modifier = Modifier
                .fillMaxHeight()
                .padding(bottom = px2dp(getNavigationBarHeight(this@MainComposeActivity)).dp + 50.dp)
            ) {
                // Only one page is composed at a time. Leaving the home tab removes the
                // AndroidView from composition until the tab returns.
                if (selectedTab.value == 0) {
                    homePageContent()
                } else {
                    toolPageContent()
                }
            }
            Box(modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter).padding(bottom = px2dp(getNavigationBarHeight(this@MainComposeActivity)).dp)){
                // Entering selection mode swaps the whole tab bar for the delete and share bar,
                // and the bar's bottom padding does not change.
                if (bottomState.value == 0) {
                    bottomBar()
                } else {
                    selectedModelBar()
                }
            }
        }
    }

    //选中模式的布局
    @Composable
    fun selectedModelBar() {
        // Draws a 1 dp divider above a 50 dp white row. The row holds two equal-width actions,
        // both gated by selectionEnabled.
        Column {
            //分割线
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(ThemeColors.divider)
            )
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth()
                    .background(Color.White),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .alpha(if (selectionEnabled.value) 1f else 0.4f)

                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = selectionEnabled.value
                        ) {
                            // Deletion needs confirmation. Only onSureClick calls
                            // deleteSelectedDocuments, and cancelling leaves the selection as it
                            // is.
                            val confirmDialog = ConfirmDialog(this@MainComposeActivity)
                            val title = getString(R.string.document_scanner__delete_document)
                            val confirmText = getString(R.string.text_delete_scanfile_makesure)
                            val cancelText = getString(R.string.key_cancel)
                            // The parsed colour is applied to the confirm button text only.
                            val confirmColor = android.graphics.Color.parseColor("#FFFA7B76")
                            val listener = object : ConfirmDialog.ConfirmDialogListener {
                                override fun onSureClick(dialog: ConfirmDialog) {
                                    documentViewModel.deleteSelectedDocuments()
                                }
                                override fun onCancelClick(dialog: ConfirmDialog) {}
                            }
                            confirmDialog.titleView.text = title
                            confirmDialog.sureView.text = confirmText
                            confirmDialog.sureView.setTextColor(confirmColor)
                            confirmDialog.cancelView.text = cancelText
                            confirmDialog.listener = listener
                            if (!confirmDialog.isShowing) {
                                confirmDialog.show()
                            }
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ds__main_bottom_delete),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 8.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.text_delete_scanfile_makesure),
                        color = ThemeColors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )

                }
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .alpha(if (selectionEnabled.value) 1f else 0.4f)

                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = selectionEnabled.value
                        ) {
                            // The dialog chosen depends on how many documents are selected and on
                            // the first one's ocrType.
                            showShareDialog()
                        },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ds__main_bottom_share),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = 8.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.text_share),
                        color = ThemeColors.textPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )

                }
            }
        }
    }

    // 按选中文档的识别类型选择分享方式
    fun showShareDialog() {
        // A null list returns with no dialog. For a single document, ocrType 1 opens a file-list
        // share if outFileList is non-empty and a document share otherwise, 2 shares the single
        // outFilePath, and 4 always uses the file-list share. Any other ocrType, more than one
        // document, or an empty list falls through to MultiDocumentShareDialog. For example, one
        // document with ocrType 3 reaches the multi-document dialog.
        val documents = documentViewModel.selectedList.value ?: return
        // Read before the size check. getOrNull returns null for an empty list instead of
        // throwing.
        val ocrType = documents.getOrNull(0)?.ocrType
        if (documents.size == 1) {
            val document = documents.getOrNull(0) ?: return
            if (ocrType == 1) {
                if (document.outFileList.isNotEmpty()) {
                    // Both JSON fields are turned into string lists, and a null document name
                    // becomes an empty string.
                    FileListShareDialog(MyDocumentBean.jsonToStringList(document.outFileList),
                        MyDocumentBean.jsonToStringList(document.storageList), LinkedHashMap(),
                        document.name ?: "")
                        .show(supportFragmentManager, null)
                    return
                }
                DocumentShareDialog(document).show(supportFragmentManager, null)
                return
            }
            if (ocrType == 2) {
                FileShareDialog(document.outFilePath ?: "",
                    MyDocumentBean.jsonToStringList(document.storageList),
                    document.name ?: "")
                    .show(supportFragmentManager, null)
                return
            }
            if (ocrType == 4) {
                FileListShareDialog(MyDocumentBean.jsonToStringList(document.outFileList),
                    MyDocumentBean.jsonToStringList(document.storageList), LinkedHashMap(),
                    document.name ?: "")
                    .show(supportFragmentManager, null)
                return
            }
        }
        MultiDocumentShareDialog(documents).show(supportFragmentManager, null)
    }

    /**
     * The status-bar spacer is needed because onCreate sets decorFitsSystemWindows to false, so
     * content would otherwise start under the status bar. Below it come a 44 dp title row and the
     * tool grid.
     */
    @Composable
    fun toolPageContent() {
        Column {

            Spacer(
                modifier = Modifier.height(px2dp(StatusBarUtil.getStatusBarHeight(LocalContext.current)).dp))

            Box(
                modifier = Modifier
                    .height(44.dp)
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(id = R.string.lightpdf__home_tools),

                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 16.dp),

                    color = ThemeColors.textPrimary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 14.dp)
                    .padding(horizontal = 4.dp)
            ) {
                ToolGridView(toolsList)

            }

        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("MainComposeActivity", "onCreate")
        // extra_index defaults to 0, the home tab. postValue delivers later on the main thread,
        // and the tabIndex observer added below receives it either way.
        val launchIndex = intent.getIntExtra("extra_index", 0)
        // 设置初始 tab 索引
        mainViewModel.tabIndex.postValue(launchIndex)

        // 状态栏深色图标
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // With decorFitsSystemWindows false, content draws behind the system bars. mainContent and
        // toolPageContent therefore add the status and navigation bar space themselves.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true // 显示黑色图标
        /*
        * 自动检查更新在至少8个小时以后
        * */
        val preferenceUtil = PreferenceUtil.getInstance()
        // A stored time later than now is treated as 0, so the check runs. 28800000 ms equals 8 ×
        // 60 × 60 × 1000, which is 8 hours.
        val lastCheckDate = preferenceUtil.getLong("base_info", "LAST_CHECK_TIME_KEY", 0L)
        val currentDate = System.currentTimeMillis()
        val isLastCheckDateValid = if (lastCheckDate > currentDate) 0L else lastCheckDate
        //有网络时才检查更新
        if ((currentDate - isLastCheckDateValid) > 28800000L && NetWorkUtil.isConnectNet(this)) {
            // The time is saved before checking. A check started now is not repeated for 8 hours,
            // whatever its result.
            preferenceUtil.putLong("base_info", "LAST_CHECK_TIME_KEY", currentDate)
            UpdateChecker(this, -1).checkUpdate(true)
        }

        // 检查保存的内容并决定是否显示对话框
        if (SPUtils.getInstance().getBoolean("key_flag_show_brand_upgrade_dialog", true)) {
            val dialog = BrandUpgradeDialog(this)
            dialog.show()
        }

        // Handles only 401 and 403 by logging out, clearing VIP data and opening login. Every
        // other code returns false to report it as unhandled.
        val unauthorizedListener = object : ResponseCodeDispatcher.Listener {
            override fun onResponseCode(code: Int): Boolean {
                // 返回 true 表示已处理，false 表示没处理
                if (code != 401 && code != 403) {
                    return false
                }
                LoginDataManager.logout()
                VipDataManager.clear()
                AccountStartUtil.startLogin(this@MainComposeActivity, "document_scanner")
                return true
            }
        }
        // The listener list is shared, so adding here and removing in onDestroy both hold
        // ResponseCodeDispatcher.lock.
        synchronized(ResponseCodeDispatcher.lock) {
            ResponseCodeDispatcher.listeners.add(unauthorizedListener)
        }
        responseListener = unauthorizedListener

        mainViewModel.tabIndex.observe(this, Observer { index ->
            selectedTab.value = index
        })

        // Every change of toolTypeIndex shows the camera tip and requests camera permission. The
        // chosen tool is read back when the result arrives. A value kept from before recreation is
        // not treated as a new choice.
        var skipStaleTool = mainViewModel.toolTypeIndex.value != null
        mainViewModel.toolTypeIndex.observe(this, Observer {
            if (skipStaleTool) {
                skipStaleTool = false
                return@Observer
            }
            // The tip is shown while the system prompt is up. Request code 33 is matched in
            // onRequestPermissionsResult to open the camera for the stored tool.
            cameraPermissionDialog.show(supportFragmentManager, null)
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 33)
        })

        // The event's value is ignored here. Only request code 34 carries meaning onward, into the
        // album picker.
        mainViewModel.albumEvent.observe(this, Observer {
            albumPermissionDialog.show(supportFragmentManager, null)
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 34)
        })

        // The document itself is not used here. It is read back from documentSelector when request
        // 35 is granted.
        documentViewModel.documentSelector.observe(this, Observer {
            sdCardPermissionDialog.show(supportFragmentManager, null)
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 35)
        })

        // This is the only place bottomState is written.
        documentViewModel.selectMode.observe(this, Observer { mode ->
            bottomState.value = mode
        })

        // A null or empty selection disables delete and share.
        documentViewModel.selectedList.observe(this, Observer { documents ->
            selectionEnabled.value = !documents.isNullOrEmpty()
        })

        // Only sets a flag. The reload waits for onResume so it happens when the screen is
        // visible.
        LiveEventBus.get().with("MainDocumentRefresh").myObserve(this, Observer {
            needsRefresh = true
        })
        setContent {
            mainContent()
        }
        // 后台启动任务
        ThreadManager.getShortPool().execute(VipRefresh.task)
        // Runs after setContent and the VIP refresh task are queued, and reads the lazy
        // homePageView.
        homePageView.setActionState(false)
    }
    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //物理-接收按返回键事件，退出APP
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // In selection mode, back leaves the mode by posting 0, which the selectMode observer
            // turns into bottomState 0. The key is consumed and the exit timer is not touched.
            if(documentViewModel.isSelectMode()){
                documentViewModel.selectMode.postValue(0)
                return true
            }

            // Two presses within 2000 ms end the process. For example, a press at 10,000 and
            // another at 11,500 differ by 1,500, so the app exits. A second press at 12,500 would
            // instead show the toast again and restart the window.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                exitProcess(0)
            } else {
                ToastUtil.showCenter(this, resources.getString(R.string.text_click_again_exit))
                lastBackPressTime = System.currentTimeMillis()
            }
            // Returning true stops the default back handling on every back press.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent ?:return
        Log.d("MainComposeActivity", "onNewIntent")
        // 刷新数据
        homePageView.initData()
        val launchIndex = intent.getIntExtra("extra_index", 0)
        mainViewModel.tabIndex.postValue(launchIndex)
    }


    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // All three tips are closed whatever the request code, since any result ends the wait on
        // the system prompt.
        cameraPermissionDialog.dismiss()
        sdCardPermissionDialog.dismiss()
        albumPermissionDialog.dismiss()
        // Only the first result is checked, and each request asks for a single permission. An
        // empty result array gives null and counts as denied, so the settings dialog appears.
        if  (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            val dialogConfig = PermissionSettingDialog.Config(
                getString(R.string.lightpdf__need_permission_tips),
                getString(R.string.lightpdf__need_permission_sure),)
            val dialogCallback = object : PermissionDialogCallback {
                override fun onConfirm() {
                    // Opens this package's app details page so the user can grant the permission
                    // by hand. Cancelling does nothing.
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = Uri.parse("package:$packageName")
                    startActivity(intent)
                }
                override fun onCancel() {

                }
            }
            val dialog = PermissionSettingDialog(this, dialogConfig, dialogCallback)
            dialog.show()
        } else {
            when (requestCode) {
                33 -> {
                    // Nothing happens if no tool was ever chosen. The stored ordinal is turned
                    // back into the ToolType passed to CameraActivity.
                    val toolTypeIndex = mainViewModel.toolTypeIndex.value?:return
                    val toolType = ToolType.values()[toolTypeIndex]
                    CameraActivity.start(this, toolType)
                }
                34 -> {
                    // Each picked result is wrapped in a CropSingleModel and sent to
                    // CropPreviewActivity as one list.
                    AlbumPicker.pickImages(this, 1000) { results ->
                        val list: List<CropSingleModel> = results.map { CropSingleModel(it) }
                        CropPreviewActivity.start(this@MainComposeActivity, list, 0, 0, 0)
                    }
                }
                35 -> {
                    // Uses the last document posted to documentSelector, and returns if there is
                    // none.
                    val document = documentViewModel.documentSelector.value?:return

                    SmartScanPreviewActivity.start(this@MainComposeActivity, document)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 收到文档刷新事件后，回到首页并刷新数据
        if (needsRefresh) {
            // Switches back to the home tab and clears the flag before reloading, so a later
            // resume without a new event does not reload again.
            mainViewModel.updatePosition(0)
            needsRefresh = false
            homePageView.initData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes under the same lock used for adding. The field is then cleared, so a repeated
        // call finds nothing to remove.
        responseListener?.let { listener ->
            synchronized(ResponseCodeDispatcher.lock) {
                ResponseCodeDispatcher.listeners.remove(listener)
            }
        }
        responseListener = null
    }
    /**
     * 获取虚拟按键的高度
     * 通过获取全屏的真实物理高度与内容显示区域的高度差值判断是否存在导航栏
     */
    fun getNavigationBarHeight(activity: Activity): Int {
        var navigationBarHeight = 0
        val rs = activity.windowManager.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        rs.getRealMetrics(realDisplayMetrics)
        val fullHeight = realDisplayMetrics.heightPixels
        val fullWidth = realDisplayMetrics.widthPixels

        val displayMetrics = DisplayMetrics()
        rs.getMetrics(displayMetrics)

        //Checking Weather Navigation Bar is present or not

        val hasNavigationBar: Boolean =
            fullWidth - displayMetrics.widthPixels > 0 || fullHeight - displayMetrics.heightPixels > StatusBarUtil.getStatusBarHeight(activity)
        if (!hasNavigationBar) return 0
        val resourceId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // An id of 0 means the dimension was not found, and the height then stays 0.
        if (resourceId > 0) {
            navigationBarHeight = activity.resources.getDimensionPixelSize(resourceId)
        }
        return navigationBarHeight
    }
}
