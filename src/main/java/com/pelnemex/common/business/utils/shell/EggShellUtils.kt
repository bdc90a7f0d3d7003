/*
 * Gate for the egg-shell dialog: a tap counter that opens it on the fifth call, and a password
 * check tied to the current local hour.
 */
package com.pelnemex.common.business.utils.shell

import android.content.Context
import androidx.annotation.MainThread
import java.util.Calendar

class EggShellUtils {
    companion object{
        /**
         * 打开彩蛋所需的连续点击次数
         */
        const val maxCount=5

        /**
         * Reset here only when the dialog opens, so taps accumulate with no time limit.
         */
        var clickCount=0

        fun checkPassword(password: String): Boolean {
            val week = Calendar.getInstance()
            val year = week[Calendar.YEAR]
            val month = week[Calendar.MONTH] + 1
            val day = week[Calendar.DAY_OF_MONTH]
            val hour = week[Calendar.HOUR_OF_DAY]
            val sb = StringBuilder()

            // Expected text is year.month.day.hour. followed by the sum of those four numbers,
            // with month 1-based, so it changes every hour.
            sb.append("$year.$month.$day.$hour.")
            sb.append(year + month + day + hour)
            if (password == sb.toString()) {
                return true
            }
            return false
        }

        @MainThread
        fun openEggShell(context: Context) {
            clickCount++
            if (clickCount >= maxCount) {
                clickCount=0
                EggShellDialog(context).show()
            }
        }
    }
}
