package imagetarget

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that shows each loaded resource through [showBitmap]. */
abstract class SimpleImageTarget<T : Any> : CustomTarget<T>() {

    abstract fun showBitmap(res: T)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) = showBitmap(resource)

    // The view keeps its picture when the request is cleared; a new load replaces it.
    override fun onLoadCleared(placeholder: Drawable?) {}
}
