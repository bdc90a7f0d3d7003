/*
 * Binds a MyDocumentBean into a single INSERT OR REPLACE that writes all eighteen columns of
 * my_document_table. The DAO's insertDocument reaches it through insertAndReturnId, which calls
 * bind and then executes this statement.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.MyDocumentBean;

public final class DocumentInsertAdapter extends EntityInsertionAdapter<MyDocumentBean> {
    public DocumentInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a bean whose nonzero id already exists replace that row instead of
        // failing. nullif(?, 0) turns id 0 into NULL, so a new bean's key comes from SQLite when
        // _id is an integer primary key, while id 5 targets row 5.
        return "INSERT OR REPLACE INTO `my_document_table` (`ocr_type`,`scan_source_path`,`scan_storage_path`,`txt_path`,`out_file_path`,`thumbnail_path`,`_name`,`create_time`,`update_time`,`_id`,`filter_list`,`filter_all_apply`,`txt_file_list`,`out_file_list`,`language_list`,`id_type`,`paper_rotate_list`,`crop_model_json`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement stmt, final MyDocumentBean value) {
        // Parameter numbers start at 1 and follow the column list above; the tenth one is the id
        // that nullif wraps.
        stmt.bindLong(1, value.getOcrType());
        // bindString does not accept null, so each nullable text field falls back to bindNull.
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
        // Numeric fields are bound as longs with no null check.
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getUpdateTime());
        // The raw id goes in position 10, and the SQL maps 0 to NULL.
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
    }
}
