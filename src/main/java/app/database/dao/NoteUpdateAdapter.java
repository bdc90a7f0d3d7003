/*
 * Binds the statement that overwrites every column of the scan_note_table row matching a note's
 * id. The DAO's update passes notes here through handle.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.NoteDataBean;

public final class NoteUpdateAdapter extends EntityDeletionOrUpdateAdapter<NoteDataBean> {
    public NoteUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT turns a constraint violation into an exception, which undoes this statement and
        // the DAO's transaction around it. There are eighteen parameters: seventeen SET values
        // plus the WHERE id.
        return "UPDATE OR ABORT `scan_note_table` SET `noteType` = ?,`colorIndex` = ?,`note_draw_path` = ?,`note_text` = ?,`note_left_margin` = ?,`note_top_margin` = ?,`note_width` = ?,`note_height` = ?,`scan_width` = ?,`scan_Height` = ?,`document_id` = ?,`note_order` = ?,`note_angle` = ?,`note_path_index` = ?,`note_scale` = ?,`note_bind_path` = ?,`_id` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final NoteDataBean value) {
        stmt.bindLong(1, value.getNoteType());
        stmt.bindLong(2, value.getColorIndex());
        if (value.getDrawPath() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getDrawPath());
        }
        if (value.getText() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getText());
        }
        // Bind positions must follow the SET order above, or values are stored in the wrong
        // columns.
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
        // The id is bound twice. At 17 it sets _id to the value it already has, and at 18 it
        // selects the row. A note with id 7 updates only row 7; an unmatched id changes nothing.
        stmt.bindLong(17, value.getNoteId());
        stmt.bindLong(18, value.getNoteId());
    }
}
