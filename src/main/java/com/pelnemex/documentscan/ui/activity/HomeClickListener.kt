package com.pelnemex.documentscan.ui.activity

import android.view.View
import com.pelnemex.documentscan.databinding.ActivityMainBinding
import util.StatusBarUtil

/** Type 0: the home tab of MainActivity (target MainActivity, binding its ActivityMainBinding). */
class HomeClickListener(private val target: Any, private val binding: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        showMainTab(target as MainActivity, binding as ActivityMainBinding, 0)
    }
}

/** Shows tab [index] of MainActivity (0 home, 1 documents, 2 mine) and hides the other two. */
internal fun showMainTab(activity: MainActivity, binding: ActivityMainBinding, index: Int) {
    val fragments = listOf(activity.homeFragment, activity.documentFragment, activity.mineFragment)
    val transaction = activity.supportFragmentManager.beginTransaction()
    fragments.forEachIndexed { i, fragment -> if (i == index) transaction.show(fragment) else transaction.hide(fragment) }
    transaction.commitNowAllowingStateLoss()
    binding.flHome.isSelected = index == 0
    binding.flDocument.isSelected = index == 1
    binding.flMine.isSelected = index == 2
    // The documents page has a light background and wants dark status bar icons.
    StatusBarUtil.setLightStatusBar(activity, index == 1)
}
