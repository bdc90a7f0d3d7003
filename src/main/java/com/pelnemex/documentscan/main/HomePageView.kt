/*
 * Builds the home page as a FrameLayout that inflates an XML layout and fills several ComposeView
 * slots: a title bar, a four-per-row tool grid, a section header, and an empty-or-error panel.
 * Document rows are shown in a RecyclerView through a MultiTypeAdapter. The page is driven by
 * LiveData in DocumentSelectViewModel. selectMode switches between the normal header and a
 * selection bar, documentList feeds the adapter, selectedList feeds the selected count, and
 * loadState shows or hides the empty panel. Tool taps are forwarded to ActionViewModel. Observers
 * are registered in init before initData starts loading on a background pool, so the first results
 * are not missed.
 */
package com.pelnemex.documentscan.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.Thread.ThreadManager
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.compose.theme.ThemeColors
import com.pelnemex.documentscan.ui.viewmodel.DocumentSelectViewModel
import com.pelnemex.documentscan.user.UserActivity
import com.pelnemex.documentscan.utils.AdapterUtils
import com.pelnemex.documentscan.vip.VipActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.zhy.http.okhttp.model.State
import app.document.DocumentItemAdapter
import util.StatusBarUtil
import viewmodel.ActionViewModel

/**
 * Both view models come from ViewModelProvider(activity), so they are scoped to the host activity
 * and shared with anything else that asks that activity for the same classes.
 */
class HomePageView(private val activity: FragmentActivity) : FrameLayout(activity) {
    /**
     * A single adapter instance is reused for every documentList emission; only its items are
     * swapped.
     */
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    private val vm: DocumentSelectViewModel by lazy {
        ViewModelProvider(activity).get(DocumentSelectViewModel::class.java)
    }
    private val actViewModel: ActionViewModel by lazy {
        ViewModelProvider(activity).get(ActionViewModel::class.java)
    }

    //0-文件选择模式 1-文件多选模式
    private val viewState: MutableState<Int> = mutableStateOf(0)
    /**
     * Mirrors the size of vm.selectedList. Because it is a Compose state read inside
     * SelectTitleBar, each change recomposes the selected count text.
     */
    private val selectedSize: MutableState<Int> = mutableStateOf(0)
    /**
     * Limits the extra delayed refresh in initViewModel to the first documentList emission only.
     */
    private var isFirst = true

    private val actionState: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Assigned once in init. The loadState observer only toggles its visibility.
     */
    private var emptyOrErrorView: ComposeView? = null

    init {
        val llHomePage =
            LayoutInflater.from(activity).inflate(R.layout.ds__compose_main_home_page, null, false)
        val tv = llHomePage.requireViewById<LinearLayout>(R.id.ll_content)
        val constraintLayout = llHomePage.requireViewById<CoordinatorLayout>(R.id.cl_all)
        // Inside this class, LayoutParams resolves to FrameLayout.LayoutParams. The margin is set
        // before addView, so the first layout already uses it.
        val clParams = constraintLayout.layoutParams as LayoutParams
        // Leaves room for the status bar plus the 44dp HomeTitleBar, whose own top margin is the
        // status bar height. For example, with a 24dp status bar the list area starts 68dp down.
        clParams.topMargin = StatusBarUtil.getStatusBarHeight(activity) + 44.dp2px()

        //标题
        val cvTitle = llHomePage.requireViewById<ComposeView>(R.id.cv_title_bar)
        val titleParams = cvTitle.layoutParams as LayoutParams
        titleParams.topMargin = StatusBarUtil.getStatusBarHeight(activity)
        cvTitle.setContent {
            HomeTitleBar()
        }

        //功能展示
        val cvInside = llHomePage.requireViewById<ComposeView>(R.id.cv_inside)
        cvInside.setContent {
            // The list is built inside the setContent lambda, so it is rebuilt whenever this
            // content recomposes. Its four entries fill exactly one grid row.
            val list: ArrayList<ToolData> = ArrayList()
            list.add(
                ToolData(
                    R.drawable.ds__home_func_to_text,
                    activity.getString(R.string.main_ocr_text),
                    ToolType.TO_TEXT
                )
            )
            list.add(
                ToolData(
                    R.drawable.ds__home_func_smart_scan,
                    activity.getString(R.string.main_scan_text),
                    ToolType.SMART_SCAN
                )
            )
            list.add(
                ToolData(
                    R.drawable.ds__home_func_to_excel,
                    activity.getString(R.string.lightpdf__ocr_to_excel),
                    ToolType.TO_EXCEL
                )
            )
            list.add(
                ToolData(
                    R.drawable.ds__home_func_all_tools,
                    activity.getString(R.string.lightpdf__all_tools),
                    ToolType.ALL_TOOLS
                )
            )
            Column(
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 18.dp)
            ) {
                MyGridColumn(list)
            }
        }

        //最近文档和完成标题
        val cvTitlePart = llHomePage.requireViewById<ComposeView>(R.id.cv_last_document)
        cvTitlePart.setContent {
            // Reading viewState.value here makes this slot recompose when selectMode changes. Mode
            // 0 shows the plain section header, and any other value shows the selection bar.
            if (viewState.value == 0) {
                LastDocumentTitle()
            } else {
                SelectTitleBar()
            }
        }

        //异常显示
        emptyOrErrorView = llHomePage.requireViewById(R.id.cv_error_or_empty)

        emptyOrErrorView?.setContent {
            homePageEmptyLayout()
        }

        addView(llHomePage, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Every MyDocumentBean item is bound by DocumentItemAdapter. That adapter receives the
        // same view model, so row-level selection changes go through vm.
        adapter.register(MyDocumentBean::class.java, DocumentItemAdapter(vm))
        val rclDocument = llHomePage.requireViewById<RecyclerView>(R.id.rv_document)
        rclDocument.layoutManager = LinearLayoutManager(activity)
        rclDocument.adapter = adapter

        // On switching back to mode 0, the selection is cleared and the top margins and visibility
        // of the title and tool grid are restored. Any other mode hides both and pulls the content
        // up to just below the status bar, where SelectTitleBar takes over.
        vm.selectMode.observe(activity, Observer {
            viewState.value = it

            if (it == 0) {
                // postValue delivers asynchronously on the main thread. The selectedList observer
                // then resets selectedSize and refreshes the rows.
                vm.selectedList.postValue(ArrayList())
                val clParamsInside = constraintLayout.layoutParams as LayoutParams
                clParamsInside.topMargin = StatusBarUtil.getStatusBarHeight(activity) + 44.dp2px()
                (tv.layoutParams as CoordinatorLayout.LayoutParams).topMargin = 4.dp2px()
                cvTitle.visibility = View.VISIBLE
                cvInside.visibility = View.VISIBLE
            } else {
                val clParamsInside = constraintLayout.layoutParams as LayoutParams
                clParamsInside.topMargin = StatusBarUtil.getStatusBarHeight(activity)
                (tv.layoutParams as CoordinatorLayout.LayoutParams).topMargin = 0
                cvTitle.visibility = View.GONE
                cvInside.visibility = View.GONE
            }
        })
        // initViewModel must run before initData, so the LiveData observers exist before the
        // background load posts its results.
        initViewModel()
        initData()
    }

    @Composable
    fun HomeTitleBar() {
        val context = LocalContext.current
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(Color.Transparent)
        ) {
            Text(
                text = stringResource(id = R.string.document_scanner__tab_home),
                fontSize = 24.sp,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 16.dp)
                    .weight(1f),
                color = ThemeColors.primary,
                fontWeight = FontWeight.Medium
            )

            // The clickable uses indication = null, so taps give no ripple. Tapping opens the VIP
            // screen through VipActivity.start with the composable's context.
            Image(
                painter = painterResource(id = R.drawable.ds__main_vip_after_action_flag),
                contentDescription = "",
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        VipActivity.start(context, "")
                    }
                    .height(32.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Inside
            )
            Spacer(modifier = Modifier.width(8.dp))
            // fillMaxHeight is bounded by the 44dp row. The padding is applied after clickable, so
            // the 8dp end padding is still part of the tap area.
            Image(
                painter = painterResource(id = R.drawable.ds__home_page_head),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxHeight()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        activity.startActivity(Intent(activity, UserActivity::class.java))
                    }
                    .padding(end = 8.dp)
                    .width(42.dp),
                contentScale = ContentScale.Inside
            )
        }
    }

    @Composable
    fun LastDocumentTitle() {
        // Only the top corners are rounded, so this header joins the document list below it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp)
                .background(
                    color = ThemeColors.white,
                    shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
                )

        ) {
            Text(
                text = stringResource(id = R.string.ds__main_last_document),
                fontSize = 16.sp,
                color = ThemeColors.primary,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp)
            )

        }
    }

    @Composable
    fun MyGridColumn(list: List<ToolData>) {
        // This is ceiling division for rows of four. Four tools give 4/4 + 0 = 1 row, and five
        // tools give 1 + 1 = 2 rows.
        val rowCount = list.size / 4 + if (list.size % 4 != 0) {
            1
        } else {
            0
        }
        for (i in 0 until rowCount) {
            Column(verticalArrangement = Arrangement.Top) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    for (j in 0 until 4) {
                        // getOrNull pads the last row. With five tools, row 1 asks for indices 4
                        // to 7, and only index 4 exists.
                        val td = list.getOrNull(i * 4 + j)
                        td?.apply {
                            Box(
                                modifier = Modifier.weight(1f)
                            ) {
                                ToolCard(this@apply)
                            }
                        } ?: run {
                            // The empty weighted Box keeps each real cell at one quarter of the
                            // width even when the last row is short.
                            Box(
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
                // The 14dp gap goes only between rows, never after the last one.
                if (i != rowCount - 1) {
                    Spacer(modifier = Modifier.height(14.dp))
                }
            }
        }
    }


    @Composable
    fun ToolCard(toolData: ToolData) {
        Column(verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // For the three direct tools, the enum ordinal is posted to toolTypeIndex, so
                    // any reader of that value depends on the declaration order of ToolType.
                    // ALL_TOOLS instead calls updatePosition(1) on the same view model.
                    when (toolData.toolsType) {
                        ToolType.SMART_SCAN, ToolType.TO_TEXT, ToolType.TO_EXCEL -> {
                            actViewModel.toolTypeIndex.postValue(toolData.toolsType.ordinal)
                        }
                        ToolType.ALL_TOOLS -> {
                            actViewModel.updatePosition(1)
                        }
                        else -> {}
                    }
                }
        ) {
            Image(
                painter = painterResource(id = toolData.iconResId),
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .clip(CircleShape)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = toolData.toolName,
                fontSize = 12.sp,
                color = ThemeColors.primary,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 6.dp)
            )
        }
    }

    @Composable
    fun SelectTitleBar() {

        Column(verticalArrangement = Arrangement.Top) {
            Row(
                modifier = Modifier
                    .background(ThemeColors.white)
                    .fillMaxWidth()
                    .height(44.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ds__document_titlebar_close),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Posting 0 makes the selectMode observer in init clear the selection
                            // and restore the normal header.
                            vm.selectMode.postValue(0)
                        }
                )
                // The count comes from selectedSize, not from selectedList directly, so this text
                // updates through Compose state.
                Text(
                    text = activity.getString(
                        R.string.document_scanner__count_selected,
                        selectedSize.value
                    ),
                    fontSize = 16.sp,
                    color = ThemeColors.primary,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp)
                )
                // isAllSelected is a plain call, not a state read. It is re-evaluated only when
                // this composable recomposes, for example when selectedSize changes.
                val text = stringResource(
                    if (vm.isAllSelected()) R.string.document_scanner__cancel_all_select
                    else R.string.text_all_select
                )

                Text(
                    text = text,
                    fontSize = 14.sp,
                    color = ThemeColors.accent,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // When everything is already selected, the tap clears the selection by
                            // posting an empty list.
                            if (vm.isAllSelected()) {
                                vm.selectedList.postValue(ArrayList())
                            } else {
                                val size1 = vm.documentList.value?.size ?: 0
                                val size2 = vm.selectedList.value?.size ?: 0
                                // Select-all runs only when there are documents and not all of
                                // them are counted as selected. For example, 5 documents with 2
                                // selected posts a mutable copy of all 5. With 0 documents,
                                // nothing is posted.
                                if (size1 != size2 && size1 != 0) {
                                    vm.selectedList.postValue(vm.documentList.value?.toMutableList())
                                }
                            }
                        }
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }


    fun initViewModel() {
        vm.documentList.observe(activity, Observer {
            // The new list replaces the adapter items wholesale. AdapterUtils.notifyAdapterChanged
            // then refreshes the RecyclerView.
            adapter.items = it
            AdapterUtils.notifyAdapterChanged(adapter)
            if (isFirst) {
                // On the first emission only, a second refresh is posted to the main handler 500
                // ms later. After that, isFirst is false, and later emissions refresh once.
                HandlerUtil.getMainHandler().postDelayed({
                    AdapterUtils.notifyAdapterChanged(adapter)
                }, 500)
                isFirst = false
            }
        })
        // A change in selection refreshes every row, so the check state in each item is redrawn,
        // and updates the count shown in SelectTitleBar.
        vm.selectedList.observe(activity, Observer {
            selectedSize.value = it.size
            AdapterUtils.notifyAdapterChanged(adapter)
        })
        vm.loadState.observe(activity, Observer {
            // Loading leaves the panel as it is. Error and NoData both show the same
            // empty-or-error panel, and Success hides it.
            when (it) {
                is State.Loading -> {

                }
                is State.Error -> {
                    emptyOrErrorView?.visibility = View.VISIBLE
                }
                is State.Success -> {
                    emptyOrErrorView?.visibility = View.GONE
                }
                is State.NoData -> {
                    emptyOrErrorView?.visibility = View.VISIBLE
                }
            }
        })

    }


    fun initData() {
        // The load runs on the short thread pool instead of the main thread. Its results reach
        // this view only through the LiveData observers registered in initViewModel.
        ThreadManager.getShortPool().execute(vm::initDocumentList)
    }

    fun setActionState(value: Boolean) {
        actionState.value = value
    }


}

/**
 * This single layout, a network image with a network message, is shown for both the Error and
 * NoData load states.
 */
@Composable
private fun homePageEmptyLayout() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 70.dp)
    ) {
        Image(
            painter = painterResource(id = R.drawable.lightpdf__network_image),
            contentDescription = "",
            modifier = Modifier
                .size(95.dp)
                .align(
                    Alignment.CenterHorizontally
                ),
            contentScale = ContentScale.Inside
        )
        Text(
            text = stringResource(id = R.string.lightpdf__network_message),
            fontSize = 16.sp,
            color = ThemeColors.primary,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp)
        )
    }
}
