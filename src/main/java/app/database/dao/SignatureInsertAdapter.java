/*
 * Builds the insert statement for a SignatureDataBean and binds its fields by position.
 * SignatureDaoImpl runs it inside a transaction and returns the new row id.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.SignatureDataBean;

public final class SignatureInsertAdapter extends EntityInsertionAdapter<SignatureDataBean> {
  public SignatureInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE makes an existing _id overwrite its row instead of failing. nullif(?, 0) binds an
    // id of 0 as NULL, which for an integer primary key lets SQLite generate the key.
    return "INSERT OR REPLACE INTO `signature` (`signature_storage_path`,`signature_storage_dir`,`signature_left_margin`,`signature_top_margin`,`signature_width`,`signature_height`,`scan_width`,`scan_Height`,`document_id`,`storage_order`,`sign_angle`,`sign_path_index`,`sign_bind_path`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, SignatureDataBean value) {
    // The three text fields get an explicit bindNull branch because bindString rejects null; the
    // numeric fields bind directly.
    if (value.getStoragePath() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.getStoragePath());
    }
    if (value.getStorageDir() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getStorageDir());
    }
    statement.bindDouble(3, value.getLayoutLeftMargin());
    statement.bindDouble(4, value.getLayoutTopMargin());
    statement.bindLong(5, value.getLayoutWidth());
    statement.bindLong(6, value.getLayoutHeight());
    statement.bindLong(7, value.getScanLayoutWidth());
    statement.bindLong(8, value.getScanLayoutHeight());
    statement.bindLong(9, value.getDocumentId());
    statement.bindLong(10, value.getStorageOrder());
    statement.bindDouble(11, value.getAngle());
    statement.bindLong(12, value.getPathIndex());
    if (value.getBindPath() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, value.getBindPath());
    }
    // Position 14 feeds nullif, so a bean that has never been saved, with id 0, is inserted as a
    // new row rather than with id 0.
    statement.bindLong(14, value.getSignId());
  }
}
