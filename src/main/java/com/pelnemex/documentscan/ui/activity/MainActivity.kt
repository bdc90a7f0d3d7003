/*
 * Hosts the three main tabs, home, documents and mine, as fragments stacked in one container and
 * switched with show and hide rather than replaced. The launch extra sets jumpIndex, which picks
 * the first visible tab, and initData runs a throttled update check. onCreate adds an HTTP
 * response-code listener to a shared list under HttpErrorHandler.lock, and onDestroy removes it,
 * so the two must stay paired. Closing needs two back presses within two seconds.
 */
package com.pelnemex.documentscan.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.view.isVisible
import com.pelnemex.common.network.NetWorkUtil
import com.pelnemex.common.safeStartActivity
import com.pelnemex.common.storage.PreferenceUtil
import com.pelnemex.common.util.ToastUtil
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.base.BaseViewBindingActivity
import com.pelnemex.documentscan.databinding.ActivityMainBinding
import com.pelnemex.documentscan.ui.activity.camera.CameraActivity
import com.pelnemex.documentscan.ui.activity.mine.MineFragment
import com.pelnemex.documentscan.ui.activity.scan.MyDocumentFragment
import com.pelnemex.documentscan.ui.fragment.HomeFragment
import com.dratalor.accountui.util.AccountStartUtil
import helper.ClickActionListener
import http.HttpErrorHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import session.AppConstants
import session.VipStateHolder
import update.UpdateChecker
import util.StatusBarUtil

class MainActivity : BaseViewBindingActivity<ActivityMainBinding>() {
    companion object {
        /**
         * Opens the activity with extra_index 1, which initView treats as a request to show the
         * documents tab first.
         */
        fun start(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("extra_index", 1)
            context.startActivity(intent)
        }
    }

    private var jumpIndex = 0

    /**
     * These are created with each activity instance, and initView compares the fragments in the
     * container against these exact objects by reference.
     */
    val documentFragment = MyDocumentFragment()
    val homeFragment = HomeFragment()
    val mineFragment = MineFragment()

    /**
     * Holds the time of the last back press that showed the exit hint. It starts at 0, so the
     * first press always shows the hint.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Kept so that onDestroy can remove the same object it added to HttpErrorHandler.listeners.
     */
    private var responseCodeListener: HttpErrorHandler.ResponseCodeListener? = null


    override fun initData() {
        MainScope().launch {
            val preferenceUtil = PreferenceUtil.getInstance()
            val localLong = preferenceUtil.getLong("base_info", "LAST_CHECK_TIME_KEY", 0L)
            val currentTime = System.currentTimeMillis()
            // A stored time later than the current clock is treated as 0. The difference then
            // becomes the whole current time, so the check runs instead of waiting until the clock
            // catches up.
            val lastCheckTime = if (localLong > currentTime) 0L else localLong
            // Check for updates at most once every 8 hours
            if (currentTime - lastCheckTime > 8 * 60 * 60 * 1000L && NetWorkUtil.isConnectNet(this@MainActivity)) {
                // 8 hours is 28,800,000 ms. The time is saved before the check starts, so even a
                // failed check waits the full interval before the next try.
                preferenceUtil.putLong("base_info", "LAST_CHECK_TIME_KEY", currentTime)
                UpdateChecker(this@MainActivity, -1).checkUpdate(true)
            }
        }
    }

    override fun initVariables(intent: Intent) {
        super.initVariables(intent)
        jumpIndex = intent.getIntExtra("extra_index", 0)
    }

    override fun initView() {
        viewBinding.apply {

            val transaction = supportFragmentManager.beginTransaction()
            // Removes any fragment in fl_fragment that is not one of this instance's three
            // objects, such as copies the FragmentManager restored after recreation, so stale
            // copies don't sit under the new tabs.
            supportFragmentManager.fragments.forEach {
                if (it.id == R.id.fl_fragment && it !== homeFragment && it !== documentFragment && it !== mineFragment) {
                    transaction.remove(it)
                }
            }
            if (!homeFragment.isAdded) {
                transaction.add(R.id.fl_fragment, homeFragment)
            }
            if (!documentFragment.isAdded) {
                // The callback is set only when the fragment is first added. It toggles the delete
                // and export buttons and the selection bar, and jumpToMain reuses the home tab's
                // listener through performClick.
                documentFragment.setCallback(object : MyDocumentFragment.UICallback {
                    override fun viewEnable(isEnable: Boolean) {
                        tvDelete.isEnabled = isEnable
                        tvExport.isEnabled = isEnable
                    }

                    override fun jumpToMain() {
                        flHome.performClick()
                    }

                    override fun showFuncView(isShow: Boolean) {
                        llSelected.isVisible = isShow
                    }
                })
                transaction.add(R.id.fl_fragment, documentFragment)
            }
            if (!mineFragment.isAdded) {
                transaction.add(R.id.fl_fragment, mineFragment)
            }
            // Committed now so that the show and hide transaction below finds all three fragments
            // added.
            transaction.commitNowAllowingStateLoss()
            if (jumpIndex == 1) {
                supportFragmentManager.beginTransaction()
                    .show(documentFragment)
                    .hide(homeFragment)
                    .hide(mineFragment)
                    .commitNowAllowingStateLoss()
                flHome.isSelected = false
                flDocument.isSelected = true
                flMine.isSelected = false
                StatusBarUtil.setLightStatusBar(this@MainActivity, true)

            } else {
                supportFragmentManager.beginTransaction()
                    .hide(documentFragment)
                    .show(homeFragment)
                    .hide(mineFragment)
                    .commitNowAllowingStateLoss()
                flHome.isSelected = true
                flDocument.isSelected = false
                flMine.isSelected = false
            }
            flHome.setOnClickListener(HomeClickListener(this@MainActivity, this, 0))
            flDocument.setOnClickListener(ActiveClickListener(this@MainActivity, this, 0))
            flMine.setOnClickListener(AboutClickListener(this@MainActivity, this, 0))
            tvDelete.setOnClickListener(ClickActionListener(this@MainActivity, 1))
            tvExport.setOnClickListener(BackClickListener(this@MainActivity, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightStatusBar(this, false)

        val codeListener = object : HttpErrorHandler.ResponseCodeListener {
            override fun onResponseCode(code: Int): Boolean {
                // Acts only on 401 or 403 while a user is logged in. It then logs out, clears the
                // cached VIP state, shows the expiry message, opens login and returns true; every
                // other case returns false.
                if ((401 == code || 403 == code) && AppConstants.UserSession.instance.isLogin()) {

                    val userSession = AppConstants.UserSession.instance
                    userSession.logout()

                    // 清除本地Vip状态数据
                    val vipState = VipStateHolder.VipStatusHolder.instance
                    vipState.clear()

                    ToastUtil.showSafe(
                        MyApplication.getAppContext(),
                        R.string.document_scanner_login_overdue
                    )

                    // 跳转登录页
                    AccountStartUtil.startLogin(this@MainActivity)
                    return true
                }
                return false
            }
        }
        synchronized(HttpErrorHandler.lock) {
            HttpErrorHandler.listeners.add(codeListener)
            // The field is set in the same locked block as the add, pairing it with the object
            // that onDestroy removes.
            responseCodeListener = codeListener
        }
    }

    override fun onDestroy() {
        synchronized(HttpErrorHandler.lock) {
            responseCodeListener?.let { HttpErrorHandler.listeners.remove(it) }
        }
        responseCodeListener = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, a press at 10,000 ms stores that time. A second press at 11,500 ms
            // (1,500 apart) finishes the activity, while one at 12,500 ms shows the hint again and
            // restarts the window. The back key is always consumed.
            if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
                finish()
            } else {
                ToastUtil.showCenter(this, resources.getString(R.string.text_click_again_exit))
                lastBackPressTime = System.currentTimeMillis()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only results for this request code are handled. The camera screen gets the ordinal of
        // homeFragment.cameraJump as jumpFrom, and a denied or empty result does nothing here.
        if (requestCode == 0x1002) {
            when {
                grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED -> {

                    val cameraJump = homeFragment.cameraJump.ordinal
                    val intent = Intent(this@MainActivity, CameraActivity::class.java)
                    intent.putExtra("jumpFrom", cameraJump)
                    safeStartActivity(intent)
                }

                grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED && grantResults.getOrNull(
                    1
                ) == PackageManager.PERMISSION_GRANTED -> {

                    val cameraJump = homeFragment.cameraJump.ordinal
                    val intent = Intent(this@MainActivity, CameraActivity::class.java)
                    intent.putExtra("jumpFrom", cameraJump)
                    safeStartActivity(intent)

                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun initViewModel() {

    }

    override fun onResume() {
        super.onResume()
        // The banner advances only while the home tab is the visible fragment.
        if (homeFragment.isVisible) {
            homeFragment.switchToNextBanner()
        }
    }
}
