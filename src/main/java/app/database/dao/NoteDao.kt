/*
 * Room access to notes: inserting with replace-on-conflict, and reading every note whose
 * document_id matches a document.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.pelnemex.documentscan.bean.NoteDataBean

@Dao
interface NoteDao : BaseDao<NoteDataBean> {

    /**
     * 增加或者更新数据
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNote(note: NoteDataBean): Long

    @Query("select * from scan_note_table where document_id =:id")
    fun getNotesByDocumentId(id: Long): List<NoteDataBean>

    /**
     * Aliases that forward to the query and to the inherited delete.
     */
    fun queryByDocumentId(id: Long): List<NoteDataBean> = getNotesByDocumentId(id)

    fun deleteNote(note: NoteDataBean) = delete(note)
}
