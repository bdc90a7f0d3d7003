/*
 * Adds a Context extension that shows a message as a short Toast.
 */
package toast

import android.content.Context
import android.widget.Toast

fun Context.showToast(msg: String?) {
   Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
}
