/*
 * An empty subclass that places DDShareBaseActivity in this package.
 */
package com.pelnemex.documentscan.ddshare

import com.pelnemex.auth.ui.activity.DDShareBaseActivity

class DDShareActivity : DDShareBaseActivity()
