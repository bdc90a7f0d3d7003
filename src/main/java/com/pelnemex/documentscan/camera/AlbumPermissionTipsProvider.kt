/*
 * Acts as a no-argument function that, on each call, reads the album permission title and detail
 * strings from the given context and passes them to the tips dialog's factory method.
 */
package com.pelnemex.documentscan.camera

import android.content.Context
import com.pelnemex.common.business.premission.PermissionTipsDialogFragment
import com.pelnemex.documentscan.R

internal class AlbumPermissionTipsProvider(private val context: Context) :
    () -> PermissionTipsDialogFragment {
    override fun invoke(): PermissionTipsDialogFragment {
        val title = context.getString(R.string.ds__album_permission_title)
        val detail = context.getString(R.string.ds__album_permission_detail)
        return PermissionTipsDialogFragment.getInstance(title, detail)
    }
}
