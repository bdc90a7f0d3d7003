package image

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** A Glide target that hands the loaded resource to [onResourceLoaded] and a clear to [onCleared]. */
abstract class ImageLoadTarget<T : Any> : CustomTarget<T>() {

    abstract fun onResourceLoaded(resource: T)

    abstract fun onCleared(placeholder: Drawable?)

    override fun onResourceReady(resource: T, transition: Transition<in T>?) = onResourceLoaded(resource)

    override fun onLoadCleared(placeholder: Drawable?) = onCleared(placeholder)
}
