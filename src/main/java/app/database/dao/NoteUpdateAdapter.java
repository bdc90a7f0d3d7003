package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.NoteDataBean;

/**
 * Overwrites all columns of the note whose _id equals noteId.
 */
public final class NoteUpdateAdapter extends EntityDeletionOrUpdateAdapter<NoteDataBean> {
    public NoteUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR ABORT, a constraint failure throws and the caller's transaction rolls back.
        return "UPDATE OR ABORT `scan_note_table` SET `noteType` = ?,`colorIndex` = ?,`note_draw_path` = ?,`note_text` = ?,`note_left_margin` = ?,`note_top_margin` = ?,`note_width` = ?,`note_height` = ?,`scan_width` = ?,`scan_Height` = ?,`document_id` = ?,`note_order` = ?,`note_angle` = ?,`note_path_index` = ?,`note_scale` = ?,`note_bind_path` = ?,`_id` = ? WHERE `_id` = ?";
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
        // Parameter 17 sets _id and parameter 18 is the WHERE key. Both take noteId, so the key
        // stays unchanged. A noteId with no row updates nothing.
        stmt.bindLong(17, value.noteId);
        stmt.bindLong(18, value.noteId);
    }
}
