package com.pelnemex.documentscan.bean

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "scan_note_table")
data class NoteDataBean(
    var noteType: Int,
    var colorIndex: Int,
    @ColumnInfo(name = "note_draw_path")
    var drawPath: String,
    @ColumnInfo(name = "note_text")
    var text: String?,
    @ColumnInfo(name = "note_left_margin")
    var layoutLeftMargin: Float,
    @ColumnInfo(name = "note_top_margin")
    var layoutTopMargin: Float,
    @ColumnInfo(name = "note_width")
    var layoutWidth: Int,
    @ColumnInfo(name = "note_height")
    var layoutHeight: Int,
    @ColumnInfo(name = "scan_width")
    var scanLayoutWidth: Int,
    @ColumnInfo(name = "scan_Height")
    var scanLayoutHeight: Int,
    @ColumnInfo(name = "document_id")
    var documentId: Long,//注释所在的文档显示的ID
    @ColumnInfo(name = "note_order")
    var storageOrder: Long,//注释所在文档的显示的顺序号
    @ColumnInfo(name = "note_angle")
    var angle: Float,
    @ColumnInfo(name = "note_path_index")
    var pathIndex: Int,
    @ColumnInfo(name = "note_scale")
    var scale: Float,//缩放程度
    @ColumnInfo(name = "note_bind_path")
    var bindPath: String?,
) : Parcelable {
    @Ignore
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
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
        parcel.readFloat(),
        parcel.readString()
    )

    //主键Id
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var noteId: Long = 0

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the sixteen constructor values in declaration order and leaves noteId out, so an
     * object rebuilt from the Parcel starts with noteId 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(noteType)
        out.writeInt(colorIndex)
        out.writeString(drawPath)
        out.writeString(text)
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
        out.writeFloat(scale)
        out.writeString(bindPath)
    }

    /**
     * Compares noteId as well as every constructor field, so two notes with the same content but
     * different keys are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as NoteDataBean
        if (noteType != other.noteType) return false
        if (colorIndex != other.colorIndex) return false
        if (drawPath != other.drawPath) return false
        if (text != other.text) return false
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
        if (scale != other.scale) return false
        if (bindPath != other.bindPath) return false
        return noteId == other.noteId
    }

    /**
     * Folds in the same fields as equals, noteId included, with the multiplier 31 and wrapping Int
     * overflow; noteType 1 and colorIndex 2 give 31 * 1 + 2 = 33 before drawPath is added.
     */
    override fun hashCode(): Int {
        var result = noteType
        result = 31 * result + colorIndex
        result = 31 * result + drawPath.hashCode()
        result = 31 * result + (text?.hashCode() ?: 0)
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
        result = 31 * result + scale.hashCode()
        result = 31 * result + (bindPath?.hashCode() ?: 0)
        result = 31 * result + noteId.hashCode()
        return result
    }

    override fun toString(): String {
        return "NoteDataBean(noteType=$noteType, colorIndex=$colorIndex, drawPath='$drawPath', text=$text, layoutLeftMargin=$layoutLeftMargin, layoutTopMargin=$layoutTopMargin, layoutWidth=$layoutWidth, layoutHeight=$layoutHeight, scanLayoutWidth=$scanLayoutWidth, scanLayoutHeight=$scanLayoutHeight, documentId=$documentId, storageOrder=$storageOrder, angle=$angle, index=$pathIndex, scale=$scale, bindPath=$bindPath, noteId=$noteId)"
    }

    companion object {
        /**
         * The six colors are parsed once, when the class is initialized; a #RRGGBB string yields a
         * fully opaque color int.
         */
        val noteColors = listOf(
            Color.parseColor("#2C2C2C"),
            Color.parseColor("#E74864"),
            Color.parseColor("#FAE46A"),
            Color.parseColor("#73D5C4"),
            Color.parseColor("#6385F2"),
            Color.parseColor("#935AF6")
        )

        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteDataBean> {
            override fun createFromParcel(parcel: Parcel): NoteDataBean {
                return NoteDataBean(parcel)
            }

            // The caller fills the null slots.
            override fun newArray(size: Int): Array<NoteDataBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
