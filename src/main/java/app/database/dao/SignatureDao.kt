/*
 * Room access to stored signatures, found by document_id, by storage path or by highest _id.
 * Bounds (left and top margins, width and height) are written either to every row with a given
 * storage path or to the row with the largest _id. getLatest and updateBounds both take the row
 * with the largest _id as the latest one, so they act on the same row.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelnemex.documentscan.bean.SignatureDataBean

@Dao
interface SignatureDao : BaseDao<SignatureDataBean> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSignature(signature: SignatureDataBean): Long

    @Query("select * from signature where document_id =:id")
    fun getSignaturesByDocumentId(id: Long): List<SignatureDataBean>

    @Query("SELECT MAX(_id) FROM signature")
    fun getMaxId(): Long

    /**
     * Rows are matched by path, so every row sharing that path gets the same bounds; when nothing
     * matches, nothing changes.
     */
    @Query("update signature set signature_left_margin=:signature_left_margin,signature_top_margin=:signature_top_margin ,signature_width=:signature_width,signature_height=:signature_height where signature_storage_path =:storage_image_path ")
    fun updateSignatureBounds(signature_left_margin: Int,signature_top_margin: Int,signature_width: Int,signature_height: Int, storage_image_path: String)

    /**
     * The subquery picks the row with the largest _id; on an empty table it matches no row, so
     * nothing is updated.
     */
    @Query("update signature set signature_left_margin=:signature_left_margin,signature_top_margin=:signature_top_margin ,signature_width=:signature_width,signature_height=:signature_height where _id = (select max(_id) from signature)")
    fun updateLatestSignatureBounds(signature_left_margin: Int,signature_top_margin: Int,signature_width: Int,signature_height: Int)

    @Query("select * from signature where signature_storage_path =:storage_image_path ")
    fun getSignature(storage_image_path: String): SignatureDataBean?

    /** The signature stored last, or null when there is none. */
    @Query("select * from signature order by _id desc limit 1")
    fun getLatest(): SignatureDataBean?

    fun queryByDocumentId(id: Long): List<SignatureDataBean> = getSignaturesByDocumentId(id)

    fun insert(signature: SignatureDataBean): Long = insertSignature(signature)

    /** Sets the bounds of the signature stored last. */
    fun updateBounds(left: Int, top: Int, width: Int, height: Int) {
        updateLatestSignatureBounds(left, top, width, height)
    }
}
