/*
 * Builds the document scanner's home screen. initData pairs the banner_text strings with five
 * drawables and posts the banners to the view model's bannerLiveData. onCreateView inflates the
 * binding, wires click listeners and observes that LiveData and vipStateLiveData for the view's
 * lifetime. It also registers with VipStateHolder, whose notifications reach update and are
 * reposted to the main handler until onDestroyView unregisters. checkAndRequestPermissions opens
 * CameraActivity only once camera and storage permissions are granted, and keeps the last request
 * time in SpUtils to decide between asking the system and showing a settings dialog.
 */
package com.pelnemex.documentscan.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnemex.common.HandlerUtil
import com.pelnemex.common.LocalEnvUtil
import com.pelnemex.common.SpUtils
import com.pelnemex.common.dp2px
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseFragment
import com.pelnemex.documentscan.databinding.FragmentHomeBinding
import com.pelnemex.documentscan.ui.activity.camera.CameraActivity
import com.pelnemex.documentscan.ui.viewmodel.HomeViewModel
import com.pelnemex.common.business.utils.shell.BuyNowClickListener
import dot.DotViewBinder
import language.LanguageHelper
import me.drakeet.multitype.MultiTypeAdapter
import selection.SelectionObserver
import state.StateObserver
import account.VipStateHolder
import vipinfo.VipInfoClickListener
import util.CameraJump
import util.StatusBarUtil
import java.util.Observable
import java.util.Observer
import kotlin.math.min
import pub.devrel.easypermissions.AppSettingsDialog

/**
 * Implements java.util.Observer so VipStateHolder can notify it directly, alongside the permission
 * result callback interface.
 */
class HomeFragment : BaseFragment(), Observer, ActivityCompat.OnRequestPermissionsResultCallback {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var viewBinding: FragmentHomeBinding

    /**
     * Passed to requestPermissions so results carrying this code can be matched to this request.
     */
    private val iRequestCode = 0x1002
    private val logTag = "MainActivity"
    /**
     * Its ordinal is what CameraActivity.start receives; it defaults to FILE_SCANNER and can be
     * set before calling checkAndRequestPermissions.
     */
    var cameraJump: CameraJump = CameraJump.FILE_SCANNER

    /**
     * Backs the rvDot list through DotViewBinder, and its itemCount is the bound
     * switchToNextBanner wraps at.
     */
    val bannerAdapter = MultiTypeAdapter()
    val bannerItems = ArrayList<Any>()

    private val homeViewModel by viewModels<HomeViewModel>()

    override fun initData() {
        // Returns without posting anything when the fragment has no context.
        val context = this.context ?: return

        val bannerList = ArrayList<MainBannerFragment.BannerItem>()
        val dataStr = context.resources.getStringArray(R.array.banner_text)
        val imageList = listOf(
            R.drawable.document_scanner__banner_first_image,
            R.drawable.document_scanner__banner_second_image,
            R.drawable.document_scanner__banner_third_image,
            R.drawable.document_scanner__banner_fourth_image,
            R.drawable.document_scanner__banner_fifth_image
        )
        // Pairs strings and images by index, and min keeps both lookups in range: 3 strings give 3
        // banners, while 7 strings still give only 5.
        for (i in 0 until min(imageList.size, dataStr.size)) {
            val fullStr = dataStr[i]
            // Each entry is split as title#content, and getOrNull yields null for a missing part,
            // so "Scan" gives title "Scan" and content null.
            val list = fullStr.split("#")
            val title = list.getOrNull(0)
            val content = list.getOrNull(1)
            val image = imageList[i]
            // The else branch is not reached while imageList holds five images, because i stays
            // below 5.
            val color = when (i) {
                0 -> Color.parseColor("#4F8DE8")
                1 -> Color.parseColor("#7B53F1")
                2 -> Color.parseColor("#0BBE94")
                3 -> Color.parseColor("#5D53F1")
                4 -> Color.parseColor("#1BAFDC")
                else -> Color.parseColor("#4F8DE8")
            }
            bannerList.add(
                MainBannerFragment.BannerItem(
                    title, content, i, image, color
                )
            )
        }
        // postValue can be called from any thread and delivers the list to observers on the main
        // thread.
        getViewModel().bannerLiveData.postValue(bannerList)
    }

    /**
     * Holds the time in milliseconds of the last system permission request, and the default 0
     * means none was made.
     */
    private val lastPermissionTimeKey = "sp_key_time"

    private var layoutAdjusted = false

    fun checkAndRequestPermissions() {
        val activity = activity ?: return
        val needCheckPermissionList: MutableList<String> = ArrayList()
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            needCheckPermissionList.add(Manifest.permission.CAMERA)
            Log.e(this.logTag, "add Manifest.permission.CAMERA")
        }
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            needCheckPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            Log.e(this.logTag, "add Manifest.permission.WRITE_EXTERNAL_STORAGE")
        }
        // With nothing missing, the camera opens at once.
        if (needCheckPermissionList.size == 0) {
            CameraActivity.start(activity, cameraJump.ordinal)
        } else {
            //通不过，则申请权限
            val lastTime = SpUtils.getLong(activity, lastPermissionTimeKey, 0)
            //距上次申请不到十小时时，弹出去设置的弹窗，不再直接申请
            if (lastTime > 0 && (System.currentTimeMillis() - lastTime < 10 * 60 * 60 * 1000)) {
                // This branch runs when a request was made under 36,000,000 ms (ten hours) ago, so
                // a request 2 hours earlier shows the settings dialog instead of asking again.
                val permissionNameBuffer = StringBuffer()
                for (name: String in needCheckPermissionList) {
                    if (name.contains("CAMERA")) {
                        permissionNameBuffer.append(getString(R.string.document_scanner__camera_permission))
                        // Camera is checked first, so with both missing the text reads camera
                        // permission, then "、", then storage permission.
                        if (needCheckPermissionList.size > 1) {
                            permissionNameBuffer.append("、")
                        }
                    } else if (name.contains("WRITE_EXTERNAL_STORAGE")) {
                        permissionNameBuffer.append(getString(R.string.document_scanner__phone_storage_permission))
                    }
                }
                // EasyPermissions' AppSettingsDialog shows the rationale and offers to open the
                // app's system settings.
                val builder = AppSettingsDialog.Builder(this)
                builder.setRationale(getString(
                    R.string.document_scanner__need_permission_dialog_content,
                    permissionNameBuffer.toString()
                ))
                builder.setPositiveButton(getString(R.string.a_label_ok))
                builder.setNegativeButton(getString(R.string.a_label_cancel))
                val appSettingsDialog = builder.build()
                appSettingsDialog.show()
            } else {
                //进行申请
                ActivityCompat.requestPermissions(
                    activity,
                    needCheckPermissionList.toTypedArray(),
                    iRequestCode
                )
                // Stamped after each system request, which starts the ten-hour window checked
                // above.
                SpUtils.putLong(activity, lastPermissionTimeKey, System.currentTimeMillis())
            }
        }
    }

    /**
     * Moves vpBanner forward one page without animation and wraps to 0 at the end. For example,
     * page 4 of 5 goes back to 0, and an empty adapter always yields 0.
     */
    fun switchToNextBanner() {
        val index = viewBinding.vpBanner.currentItem
        var nextIndex = index + 1
        if (nextIndex >= bannerAdapter.itemCount) {
            nextIndex = 0
        }
        viewBinding.vpBanner.setCurrentItem(nextIndex, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentHomeBinding.inflate(inflater, container, false)

        // Applied once per created view, so the status-bar height plus 9dp is not added again
        // to the same view.
        if (!layoutAdjusted) {
            // The margin puts llVipInfo 9dp below the status bar.
            val statusHeight = StatusBarUtil.getStatusBarHeight(viewBinding.root.context)
            val layoutParams = viewBinding.llVipInfo.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusHeight + dp2px(9)
            viewBinding.llVipInfo.layoutParams = layoutParams
            layoutAdjusted = true
        }

        viewBinding.llVipInfo.setOnClickListener(VipInfoClickListener.INSTANCE)

        // The selected state of ivVip mirrors the current VIP status.
        viewBinding.ivVip.isSelected = VipStateHolder.instance.isVip()
        viewBinding.tvCouponTips.visibility =
            if (VipStateHolder.instance.isVip() || LanguageHelper.getLanguage() != "hk") View.INVISIBLE else View.VISIBLE
        viewBinding.vSharp.visibility =
            if (VipStateHolder.instance.isVip() || !LocalEnvUtil.isCN()) View.INVISIBLE else View.VISIBLE

        viewBinding.rvDot.layoutManager =
            LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.HORIZONTAL, false)
        bannerAdapter.register(DotViewBinder.Item::class.java, DotViewBinder())
        viewBinding.rvDot.adapter = bannerAdapter
        viewBinding.vpBanner.addOnPageChangeListener(BannerPageChangeListener(this))

        viewBinding.llOcr.setOnClickListener(ShortcutClickListener(this, 0))
        viewBinding.llScan.setOnClickListener(HomeClickListener(this, 0))
        viewBinding.rlExcelOcr.setOnClickListener(BuyNowClickListener(this, 17))
        viewBinding.rlIdScan.setOnClickListener(ShortcutClickListener(this, 1))
        viewBinding.rlHand.setOnClickListener(HomeClickListener(this, 1))

        // Both observers are bound to viewLifecycleOwner, so they stop receiving values when the
        // view is destroyed, not the fragment.
        getViewModel().bannerLiveData.observe(
            viewLifecycleOwner,
            SelectionObserver(
                this,
                11
            )
        )
        getViewModel().vipStateLiveData.observe(
            viewLifecycleOwner,
            StateObserver(
                this,
                8
            )
        )
        // Paired with deleteObserver in onDestroyView so the holder does not call into a destroyed
        // view.
        VipStateHolder.instance.addObserver(this)

        return viewBinding.root
    }

    fun getViewModel(): HomeViewModel {
        return homeViewModel
    }

    override fun onDestroyView() {
        VipStateHolder.instance.deleteObserver(this)
        // Cleared so the next onCreateView applies the margin to its freshly inflated view.
        layoutAdjusted = false
        super.onDestroyView()
    }

    override fun update(o: Observable?, arg: Any?) {
        // Observable notifies on the caller's thread, so the work is posted to the main handler
        // before it can touch views.
        HandlerUtil.getMainHandler().post(HomeVipStateRunnable(this, 8))
    }
}
