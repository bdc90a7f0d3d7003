/*
 * Describes one signature picture placed on a scanned page, both as a row of the Room table
 * signature and as a Parcelable. Every constructor field except storagePath has a default, so a
 * bean can be built from a path alone, with pathIndex starting at -1. Parcel reading and writing
 * follow the same thirteen-field order, and neither carries signId or cache. The Int properties
 * left, top, width and height read and write the layout fields, with left and top converting
 * between Float and Int.
 */
package com.pelnemex.documentscan.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "signature")
data class SignatureDataBean(
    @ColumnInfo(name = "signature_storage_path")
    var storagePath: String,
    @ColumnInfo(name = "signature_storage_dir")
    var storageDir: String? = null,
    @ColumnInfo(name = "signature_left_margin")
    var layoutLeftMargin: Float = 0F,
    @ColumnInfo(name = "signature_top_margin")
    var layoutTopMargin: Float = 0F,
    @ColumnInfo(name = "signature_width")
    var layoutWidth: Int = 0,
    @ColumnInfo(name = "signature_height")
    var layoutHeight: Int = 0,
    @ColumnInfo(name = "scan_width")
    var scanLayoutWidth: Int = 0,
    @ColumnInfo(name = "scan_Height")
    var scanLayoutHeight: Int = 0,
    @ColumnInfo(name = "document_id")
    var documentId: Long = 0,
    @ColumnInfo(name = "storage_order")
    var storageOrder: Long = 0,
    @ColumnInfo(name = "sign_angle")
    var angle: Float = 0F,
    @ColumnInfo(name = "sign_path_index")
    var pathIndex: Int = -1,
    @ColumnInfo(name = "sign_bind_path")
    var bindPath: String? = null
) : Parcelable {
    @Ignore
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString()
    )

    //主键Id
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var signId: Long = 0

    /** The decoded signature picture kept while it is shown; not stored, cleared before an update. */
    @Ignore
    var cache: android.graphics.Bitmap? = null

    // The box in pixels of the picture it is placed on, under the names the picture-signing view
    // (view.widget.SignatureView) uses.
    var left: Int
        get() = layoutLeftMargin.toInt()
        set(value) { layoutLeftMargin = value.toFloat() }
    /**
     * Like left, the getter truncates toward zero, so a margin of 12.7 reads back as 12, and
     * writing 12 stores 12.0.
     */
    var top: Int
        get() = layoutTopMargin.toInt()
        set(value) { layoutTopMargin = value.toFloat() }
    /**
     * width and height pass straight through to layoutWidth and layoutHeight with no conversion.
     */
    var width: Int
        get() = layoutWidth
        set(value) { layoutWidth = value }
    var height: Int
        get() = layoutHeight
        set(value) { layoutHeight = value }
    /**
     * Read-only, so storagePath must be set to change it.
     */
    val path: String get() = storagePath

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the thirteen constructor values in the order the Parcel constructor reads them;
     * signId and cache are not written, so a rebuilt bean has signId 0 and no Bitmap.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(storagePath)
        out.writeString(storageDir)
        out.writeFloat(layoutLeftMargin)
        out.writeFloat(layoutTopMargin)
        out.writeInt(layoutWidth)
        out.writeInt(layoutHeight)
        out.writeInt(scanLayoutWidth)
        out.writeInt(scanLayoutHeight)
        out.writeLong(documentId)
        out.writeLong(storageOrder)
        out.writeFloat(angle)
        out.writeInt(pathIndex)
        out.writeString(bindPath)
    }

    // bindPath is not part of equality
    override fun equals(other: Any?): Boolean {
        // Checks the other constructor fields plus signId; cache is skipped too, so a bean holding
        // a decoded Bitmap equals one without it.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SignatureDataBean
        if (storagePath != other.storagePath) return false
        if (storageDir != other.storageDir) return false
        if (layoutLeftMargin != other.layoutLeftMargin) return false
        if (layoutTopMargin != other.layoutTopMargin) return false
        if (layoutWidth != other.layoutWidth) return false
        if (layoutHeight != other.layoutHeight) return false
        if (scanLayoutWidth != other.scanLayoutWidth) return false
        if (scanLayoutHeight != other.scanLayoutHeight) return false
        if (documentId != other.documentId) return false
        if (storageOrder != other.storageOrder) return false
        if (angle != other.angle) return false
        if (pathIndex != other.pathIndex) return false
        return signId == other.signId
    }

    /**
     * Folds in the same fields as equals, so beans that differ only in bindPath or cache hash
     * alike; storagePath "a" (hash 97) times 31 plus 0 for a null storageDir gives 3007.
     */
    override fun hashCode(): Int {
        var result = storagePath.hashCode()
        result = 31 * result + (storageDir?.hashCode() ?: 0)
        result = 31 * result + layoutLeftMargin.hashCode()
        result = 31 * result + layoutTopMargin.hashCode()
        result = 31 * result + layoutWidth
        result = 31 * result + layoutHeight
        result = 31 * result + scanLayoutWidth
        result = 31 * result + scanLayoutHeight
        result = 31 * result + documentId.hashCode()
        result = 31 * result + storageOrder.hashCode()
        result = 31 * result + angle.hashCode()
        result = 31 * result + pathIndex
        result = 31 * result + signId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SignatureDataBean(storagePath='$storagePath', storageDir=$storageDir, layoutLeftMargin=$layoutLeftMargin, layoutTopMargin=$layoutTopMargin, layoutWidth=$layoutWidth, layoutHeight=$layoutHeight, scanLayoutWidth=$scanLayoutWidth, scanLayoutHeight=$scanLayoutHeight, documentId=$documentId, storageOrder=$storageOrder, angle=$angle, index=$pathIndex, signId=$signId)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignatureDataBean> {
            override fun createFromParcel(parcel: Parcel): SignatureDataBean {
                return SignatureDataBean(parcel)
            }

            // The caller fills the null slots.
            override fun newArray(size: Int): Array<SignatureDataBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
