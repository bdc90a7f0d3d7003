/*
 * Carries a scan image path and an optional list of SignatureDataBean through a Parcel.
 * writeToParcel writes the path, then a 0/1 presence flag, then the count and each element.
 * SignatureAndScanBeanCreator reads the same fields in the same order, so the writer and reader
 * must change together.
 */
package com.pelnemex.documentscan.bean

import android.os.Parcel
import android.os.Parcelable

data class SignatureAndScanBean(
    var scanImagePath: String?, var signatureDataBeans: List<SignatureDataBean>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(scanImagePath)
        // A null list is written as flag 0 alone and reads back as null. An empty list writes 1
        // then a count of 0 and reads back as an empty list.
        signatureDataBeans.let { data ->
            if (data == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(data.size)
                data.forEach {
                    it.writeToParcel(out, flags)
                }
            }
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignatureAndScanBean> =
            SignatureAndScanBeanCreator();
    }


}

class SignatureAndScanBeanCreator : Parcelable.Creator<SignatureAndScanBean> {
    //重写接口中的两个方法
    //将序列化好的Parcel对象反序列化
    override fun createFromParcel(parcel: Parcel): SignatureAndScanBean {
        val scanImagePath = parcel.readString()

        val flag = parcel.readInt()
        val dataList = if (flag == 0) {
            null
        } else {
            val count = parcel.readInt()
            val array = ArrayList<SignatureDataBean>(count)
            for (i in 0 until count) {
                // Each element is rebuilt by SignatureDataBean.CREATOR, mirroring the element's
                // own writeToParcel on the writing side.
                val element = SignatureDataBean.CREATOR.createFromParcel(parcel)
                array.add(element)
            }
            array
        }

        return SignatureAndScanBean(
            scanImagePath,
            dataList
        )
    }

    override fun newArray(size: Int): Array<SignatureAndScanBean?> {
        return arrayOfNulls(size)
    }
}
