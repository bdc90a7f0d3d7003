/*
 * Binds a NoteDataBean into a seventeen-column INSERT OR REPLACE on scan_note_table. The DAO's
 * insertNote uses it through insertAndReturnId.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.NoteDataBean;

public final class NoteInsertAdapter extends EntityInsertionAdapter<NoteDataBean> {
    public NoteInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // The id comes last, at position 17, wrapped in nullif so 0 becomes NULL and SQLite
        // supplies the key when _id is an integer primary key. A nonzero id that already exists
        // replaces that note's row.
        return "INSERT OR REPLACE INTO `scan_note_table` (`noteType`,`colorIndex`,`note_draw_path`,`note_text`,`note_left_margin`,`note_top_margin`,`note_width`,`note_height`,`scan_width`,`scan_Height`,`document_id`,`note_order`,`note_angle`,`note_path_index`,`note_scale`,`note_bind_path`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final NoteDataBean value) {
        stmt.bindLong(1, value.getNoteType());
        stmt.bindLong(2, value.getColorIndex());
        if (value.getDrawPath() == null) {
            // bindString does not accept null, so the three text fields fall back to bindNull.
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getDrawPath());
        }
        if (value.getText() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getText());
        }
        // Float fields go through bindDouble. A value such as 0.5f is widened to a double before
        // storage and read back with getFloat.
        stmt.bindDouble(5, value.getLayoutLeftMargin());
        stmt.bindDouble(6, value.getLayoutTopMargin());
        stmt.bindLong(7, value.getLayoutWidth());
        stmt.bindLong(8, value.getLayoutHeight());
        stmt.bindLong(9, value.getScanLayoutWidth());
        stmt.bindLong(10, value.getScanLayoutHeight());
        stmt.bindLong(11, value.getDocumentId());
        stmt.bindLong(12, value.getStorageOrder());
        stmt.bindDouble(13, value.getAngle());
        stmt.bindLong(14, value.getPathIndex());
        stmt.bindDouble(15, value.getScale());
        if (value.getBindPath() == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.getBindPath());
        }
        stmt.bindLong(17, value.getNoteId());
    }
}
