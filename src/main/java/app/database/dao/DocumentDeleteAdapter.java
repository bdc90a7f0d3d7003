/*
 * Binds the statement that deletes one my_document_table row per bean, keyed on its id alone.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.MyDocumentBean;

public final class DocumentDeleteAdapter extends EntityDeletionOrUpdateAdapter<MyDocumentBean> {
    public DocumentDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `my_document_table` WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final MyDocumentBean value) {
        // An id with no stored row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
    }
}
