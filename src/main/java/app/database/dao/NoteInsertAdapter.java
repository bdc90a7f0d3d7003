package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.NoteDataBean;

/**
 * Inserts a NoteDataBean into scan_note_table. The bind indexes must match the column list in
 * createQuery one for one.
 */
public final class NoteInsertAdapter extends EntityInsertionAdapter<NoteDataBean> {
    public NoteInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // _id is the last column. nullif(?, 0) turns a noteId of 0 into NULL so that a new id is
        // generated. On a key conflict, OR REPLACE overwrites the existing row.
        return "INSERT OR REPLACE INTO `scan_note_table` (`noteType`,`colorIndex`,`note_draw_path`,`note_text`,`note_left_margin`,`note_top_margin`,`note_width`,`note_height`,`scan_width`,`scan_Height`,`document_id`,`note_order`,`note_angle`,`note_path_index`,`note_scale`,`note_bind_path`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final NoteDataBean value) {
        stmt.bindLong(1, value.noteType);
        stmt.bindLong(2, value.colorIndex);
        if (value.drawPath == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.drawPath);
        }
        if (value.text == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.text);
        }
        // Float fields are widened to double for binding and are read back with getFloat.
        stmt.bindDouble(5, value.layoutLeftMargin);
        stmt.bindDouble(6, value.layoutTopMargin);
        stmt.bindLong(7, value.layoutWidth);
        stmt.bindLong(8, value.layoutHeight);
        stmt.bindLong(9, value.scanLayoutWidth);
        stmt.bindLong(10, value.scanLayoutHeight);
        stmt.bindLong(11, value.documentId);
        stmt.bindLong(12, value.storageOrder);
        stmt.bindDouble(13, value.angle);
        stmt.bindLong(14, value.pathIndex);
        stmt.bindDouble(15, value.scale);
        if (value.bindPath == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindString(16, value.bindPath);
        }
        stmt.bindLong(17, value.noteId);
    }
}
