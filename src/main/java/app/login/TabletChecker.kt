/*
 * Reports true only when the isTablet boolean resource is set and the current configuration is
 * landscape.
 */
package app.login

import android.content.Context
import android.content.res.Configuration

import com.pelnemex.documentscan.R

object TabletChecker {
    fun isTabletLandscape(context: Context): Boolean {
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        return isTablet && isLandscape
    }
}
