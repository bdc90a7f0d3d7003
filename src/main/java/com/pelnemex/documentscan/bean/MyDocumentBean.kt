/*
 * Holds one scanned-document record as a Room table row and as a Parcelable, so the same object
 * can be stored and passed between Android components. List-valued data (source and storage paths,
 * filter indexes, languages, crop models) is kept in plain String columns as JSON, and the
 * companion helpers convert lists to and from those strings. The companion also names the ocrType
 * codes and builds default display names from them. writeToParcel and MyDocumentBeanCreator must
 * read and write the fields in the same order, or every later field is decoded wrongly.
 */
package com.pelnemex.documentscan.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.JSON
import com.pelnemex.documentscan.R
import com.pelnemex.documentscan.camera.ComposeCameraUI.IDScannerType
import com.pelnemex.documentscan.camera.CropSingleModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * With autoGenerate, an id left at its default of 0 tells Room to assign a new key on insert.
 */
@Entity(tableName = "my_document_table")
data class MyDocumentBean constructor(@ColumnInfo(name = "ocr_type") var ocrType: Int,

                                      @ColumnInfo(name = "scan_source_path") var sourceList: String,
                                      // json
                                      @ColumnInfo(name = "scan_storage_path") var storageList: String,
                                      // json
                                      @ColumnInfo(name = "txt_path") var txtPath: String?,
                                      @ColumnInfo(name = "out_file_path") var outFilePath: String?,
                                      @ColumnInfo(name = "thumbnail_path") var thumbnailPath: String?,
                                      @ColumnInfo(name = "_name") var name: String?,
                                      @ColumnInfo(name = "create_time") var createTime: Long, // 创建时间
                                      @ColumnInfo(name = "update_time") var updateTime: Long, // 最近修改时间
                                      @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") var id: Long = 0,


                                      @ColumnInfo(name = "filter_list") var filterIndexList: String = "",  // json, 滤镜索引
                                      @ColumnInfo(name = "filter_all_apply") var filterAllApply: Int = 1,  // 滤镜是否应用到全部
                                      @ColumnInfo(name = "txt_file_list") var thumbFileList: String = "",  // 记录缩略图文件列表
                                      @ColumnInfo(name = "out_file_list") var outFileList: String = "",  // 记录 OCR 文件列表

                                      @ColumnInfo(name = "language_list") var languageList: String = "",  // json, 语言列表
                                      @ColumnInfo(name = "id_type") var idType: Int = 0,  // 证件类型 (IDScannerType 序号)

                                      @ColumnInfo(name = "paper_rotate_list") var paperRotateList: String? = null,
                                      @ColumnInfo(name = "crop_model_json") var cropModelJson: String? = null,
) : Parcelable {
    companion object {
        /**
         * The default locale is read once, when the class loads, so a later locale change does not
         * affect the time format used in default names.
         */
        private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        /**
         * These codes are what ocrType holds, and buildDefaultName chooses its label from them.
         */
        const val OCR_TYPE_PDF = 0
        const val OCR_TYPE_TXT = 1
        const val OCR_TYPE_EXCEL = 2
        const val OCR_TYPE_ID = 3
        const val OCR_TYPE_HAND = 4

        @JvmField
        val CREATOR: Parcelable.Creator<MyDocumentBean> = MyDocumentBeanCreator()

        /**
         * A null or empty list becomes "" rather than "[]", and jsonToStringList reads "" back as
         * an empty list, so emptyList → "" → emptyList round-trips.
         */
        fun stringListToJson(list: List<String>?): String {
            return if (list == null || list.isEmpty()) "" else JSON.toJSONString(list)
        }

        /**
         * Unlike the string helpers, this returns null for an empty list, which matches the
         * nullable cropModelJson column and the null check in jsonToCropModels.
         */
        fun cropModelsToJson(list: List<CropSingleModel>?): String? {
            return if (list == null || list.isEmpty()) null else Gson().toJson(list)
        }

        fun jsonToCropModels(json: String?): List<CropSingleModel>? {
            if (json == null) return null
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CropSingleModel objects instead of generic maps.
            val cropModelListType: Type = object : TypeToken<List<CropSingleModel>>() {}.type
            return Gson().fromJson<List<CropSingleModel>>(json, cropModelListType)
        }

        fun jsonToStringList(jsonStr: String): List<String> {
            return if (jsonStr.length == 0) emptyList() else JSON.parseArray(jsonStr, String::class.java)
        }

        fun intListToJson(list: List<Int>?): String {
            return if (list == null || list.isEmpty()) "" else JSON.toJSONString(list)
        }

        fun jsonToIntList(jsonStr: String): List<Int> {
            // javaPrimitiveType gives int's class, and the parsed values come back as a List<Int>.
            // For example, "[0,2]" gives [0, 2], and "" gives an empty list.
            return if (jsonStr.length == 0) emptyList() else JSON.parseArray(jsonStr, Int::class.javaPrimitiveType)
        }

        /** The first file of a stored path field (a JSON list of paths, or one path); "" when none. */
        fun getInternalStoragePath(value: String?): String {
            if (value.isNullOrEmpty()) return ""
            // Example: "[\"a.jpg\",\"b.jpg\"]" gives "a.jpg", the plain path "c.jpg" is returned
            // unchanged, and "[]" gives "" through firstOrNull.
            return if (value.startsWith("[")) jsonToStringList(value).firstOrNull() ?: "" else value
        }

        fun languageListToJson(list: List<LanguageSelectBean>?): String {
            return if (list == null || list.isEmpty()) "" else Gson().toJson(list)
        }


        /**
         * The result is a label chosen by ocrType, then a space, then the current time in
         * yyyy-MM-dd HH:mm form. An unknown ocrType gives an empty label, so the name starts with
         * the space.
         */
        fun buildDefaultName(context: Context, ocrType: Int, type: IDScannerType?): String {
            val name = when (ocrType) {
                OCR_TYPE_PDF -> context.getString(R.string.main_scan_text)
                OCR_TYPE_TXT -> context.getString(R.string.main_ocr_text)
                OCR_TYPE_EXCEL -> context.getString(R.string.lightpdf__ocr_to_excel)
                OCR_TYPE_ID -> {
                    // type is used only for OCR_TYPE_ID. A null or unlisted type falls back to the
                    // generic ID-scan label.
                    when (type) {
                        IDScannerType.ID_CARD -> context.getString(R.string.lightpdf__id_card)
                        IDScannerType.HOUSEHOLD_REGISTER -> context.getString(R.string.lightpdf__hosuehold_register)
                        IDScannerType.PASSPORT -> context.getString(R.string.lightpdf__passport)
                        IDScannerType.DRIVER_LICENSE -> context.getString(R.string.lightpdf__driver_license)
                        IDScannerType.DRIVER_PERMIT -> context.getString(R.string.lightpdf__vehicle_license)
                        IDScannerType.BANK_CARD -> context.getString(R.string.lightpdf__bank_card)
                        else -> context.getString(R.string.main_id_scan_text)
                    }
                }

                OCR_TYPE_HAND -> context.getString(R.string.main_hand_ocr_text)
                else -> ""
            }
            return name + " " + simpleDateFormat.format(Date())
        }
    }

    // idType is used as an ordinal index into IDScannerType.values(). A negative or too-large
    // value, such as 99, falls back to ID_CARD instead of throwing.
    fun getIDScannerType(): IDScannerType {
        val values = IDScannerType.values()
        return values.getOrNull(idType) ?: IDScannerType.ID_CARD
    }

    // idType, paperRotateList and cropModelJson are left out of the text form
    override fun toString(): String {
        return "MyDocumentBean(ocrType=$ocrType, sourceList='$sourceList', storageList='$storageList', " +
                "txtPath=$txtPath, outFilePath=$outFilePath, thumbnailPath=$thumbnailPath, name=$name, " +
                "createTime=$createTime, updateTime=$updateTime, id=$id, filterIndexList='$filterIndexList', " +
                "filterAllApply=$filterAllApply, thumbFileList='$thumbFileList', outFileList='$outFileList', " +
                "languageList='$languageList')"
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // This order defines the parcel layout, and createFromParcel reads it back field by field, so
    // a new field has to be added at the same position in both. writeString accepts the nullable
    // fields as null.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(ocrType)
        out.writeString(sourceList)
        out.writeString(storageList)
        out.writeString(txtPath)
        out.writeString(outFilePath)
        out.writeString(thumbnailPath)
        out.writeString(name)
        out.writeLong(createTime)
        out.writeLong(updateTime)
        out.writeLong(id)
        out.writeString(filterIndexList)
        out.writeInt(filterAllApply)
        out.writeString(thumbFileList)
        out.writeString(outFileList)
        out.writeString(languageList)
        out.writeInt(idType)
        out.writeString(paperRotateList)
        out.writeString(cropModelJson)
    }


    class MyDocumentBeanCreator : Parcelable.Creator<MyDocumentBean> {
        /**
         * The arguments follow the constructor's parameter order, which is the same as the write
         * order above. The !! reads are on fields that are non-null Kotlin Strings, so a parcel
         * written by writeToParcel always has a value there.
         */
        override fun createFromParcel(parcel: Parcel): MyDocumentBean {
            return MyDocumentBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * newArray returns an array of nulls of the requested size, which the framework fills when
         * it unparcels arrays of this type.
         */
        override fun newArray(size: Int): Array<MyDocumentBean?> {
            return arrayOfNulls(size)
        }
    }
}
