/*
 * Binds the statement that removes one scan_note_table row per note, keyed on the note id alone.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.NoteDataBean;

public final class NoteDeleteAdapter extends EntityDeletionOrUpdateAdapter<NoteDataBean> {
    public NoteDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `scan_note_table` WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final NoteDataBean value) {
        // All other fields are ignored; an id with no stored row deletes nothing.
        stmt.bindLong(1, value.getNoteId());
    }
}
