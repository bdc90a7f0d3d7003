/*
 * Holds the crop settings for one image: its path, rotation, optional corner coordinates, filter
 * index and auto-crop flag. It is Parcelable, so it can be passed through a Bundle or an Intent.
 * equals and hashCode are written by hand because an IntArray, left to the defaults, would be
 * compared by identity.
 */
package com.pelnemex.documentscan.camera

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class CropSingleModel(
    val path: String,
    var rotation: Int = 0,
    var corners: IntArray? = null,
    var filterIndex:Int=0,
    var autoCrop:Boolean = false
) : Parcelable {

    // corners are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CropSingleModel
        if (path != other.path) return false
        if (rotation != other.rotation) return false
        if (corners != null) {
            if (other.corners == null) return false
            // Both arrays are known to be non-null here, and contentEquals checks their length and
            // each element in order.
            if (!corners.contentEquals(other.corners)) return false
        } else if (other.corners != null) return false
        if (filterIndex != other.filterIndex) return false
        return autoCrop == other.autoCrop
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + rotation
        // Null corners hash to 0, and arrays with equal content give the same hash, which keeps
        // hashCode consistent with equals.
        result = 31 * result + (corners?.contentHashCode() ?: 0)
        result = 31 * result + filterIndex
        result = 31 * result + autoCrop.hashCode()
        return result
    }
}
