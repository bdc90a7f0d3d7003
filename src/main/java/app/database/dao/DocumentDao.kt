package app.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.pelnemex.documentscan.bean.MyDocumentBean

@Dao
interface DocumentDao : BaseDao<MyDocumentBean> {

    /**
     * 增加或者更新数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDocument(document: MyDocumentBean): Long

    /**
     * Most recently updated documents come first, and an empty table yields an empty list.
     */
    @Query("select * from my_document_table order by update_time desc")
    fun getAllDocuments(): List<MyDocumentBean>

    @Update
    fun updateDocument(document: MyDocumentBean)

    /**
     * Deletes by primary key, and documents with no stored row are ignored.
     */
    @Delete
    fun deleteList(documents: MutableList<MyDocumentBean>)

    // The names other screens call: each stores the whole row (a new id when id is 0, else the
    // row with that id is replaced) and returns its id.
    fun insert(document: MyDocumentBean): Long = insertDocument(document)

    fun insertOrUpdate(document: MyDocumentBean): Long = insertDocument(document)

    fun save(document: MyDocumentBean): Long = insertDocument(document)

}
