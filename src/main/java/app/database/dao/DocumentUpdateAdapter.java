/*
 * Binds the statement that overwrites every column of the my_document_table row whose _id equals
 * the bean's id. The DAO's update and updateDocument both pass the bean to handle, which binds it
 * here, executes the statement and returns the number of rows changed.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.MyDocumentBean;

public final class DocumentUpdateAdapter extends EntityDeletionOrUpdateAdapter<MyDocumentBean> {
    public DocumentUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement, and the DAO's
        // transaction is then rolled back. _id appears in both SET and WHERE, so there are
        // nineteen parameters, and the key is set to the same value it is matched on.
        return "UPDATE OR ABORT `my_document_table` SET `ocr_type` = ?,`scan_source_path` = ?,`scan_storage_path` = ?,`txt_path` = ?,`out_file_path` = ?,`thumbnail_path` = ?,`_name` = ?,`create_time` = ?,`update_time` = ?,`_id` = ?,`filter_list` = ?,`filter_all_apply` = ?,`txt_file_list` = ?,`out_file_list` = ?,`language_list` = ?,`id_type` = ?,`paper_rotate_list` = ?,`crop_model_json` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final MyDocumentBean value) {
        // Positions 1 to 18 must follow the SET order, or values are stored in the wrong columns.
        stmt.bindLong(1, value.getOcrType());
        // A null text field binds as SQL NULL, which clears the stored value instead of keeping
        // the old one.
        if (value.getSourceList() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getSourceList());
        }
        if (value.getStorageList() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getStorageList());
        }
        if (value.getTxtPath() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getTxtPath());
        }
        if (value.getOutFilePath() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getOutFilePath());
        }
        if (value.getThumbnailPath() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getThumbnailPath());
        }
        if (value.getName() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getName());
        }
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getUpdateTime());
        // Unlike the insert, no nullif applies here: id 0 is written as 0 and matches only a row
        // whose key is 0.
        stmt.bindLong(10, value.getId());
        if (value.getFilterIndexList() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getFilterIndexList());
        }
        stmt.bindLong(12, value.getFilterAllApply());
        if (value.getThumbFileList() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getThumbFileList());
        }
        if (value.getOutFileList() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getOutFileList());
        }
        if (value.getLanguageList() == null) {
            stmt.bindNull(15);
        } else {
            stmt.bindString(15, value.getLanguageList());
        }
        stmt.bindLong(16, value.getIdType());
        if (value.getPaperRotateList() == null) {
            stmt.bindNull(17);
        } else {
            stmt.bindString(17, value.getPaperRotateList());
        }
        if (value.getCropModelJson() == null) {
            stmt.bindNull(18);
        } else {
            stmt.bindString(18, value.getCropModelJson());
        }
        // Fills the WHERE clause. An id with no row updates nothing.
        stmt.bindLong(19, value.getId());
    }
}
