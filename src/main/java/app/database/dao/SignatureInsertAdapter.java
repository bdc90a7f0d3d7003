package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.SignatureDataBean;

/**
 * Binds every field of a SignatureDataBean to placeholders 1 to 14, in the column order of
 * createQuery.
 */
public final class SignatureInsertAdapter extends EntityInsertionAdapter<SignatureDataBean> {
  public SignatureInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL so SQLite picks the key. For example, id 0 inserts a
    // new row, while id 7 replaces row 7 entirely.
    return "INSERT OR REPLACE INTO `signature` (`signature_storage_path`,`signature_storage_dir`,`signature_left_margin`,`signature_top_margin`,`signature_width`,`signature_height`,`scan_width`,`scan_Height`,`document_id`,`storage_order`,`sign_angle`,`sign_path_index`,`sign_bind_path`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, SignatureDataBean value) {
    if (value.signatureStoragePath == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, value.signatureStoragePath);
    }
    if (value.signatureStorageDir == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.signatureStorageDir);
    }
    // Float fields are widened to double, because bindDouble is the only floating-point binder.
    statement.bindDouble(3, value.signatureLeftMargin);
    statement.bindDouble(4, value.signatureTopMargin);
    statement.bindLong(5, value.signatureWidth);
    statement.bindLong(6, value.signatureHeight);
    statement.bindLong(7, value.scanWidth);
    statement.bindLong(8, value.scanHeight);
    statement.bindLong(9, value.documentId);
    statement.bindLong(10, value.storageOrder);
    statement.bindDouble(11, value.signAngle);
    statement.bindLong(12, value.signPathIndex);
    if (value.signBindPath == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, value.signBindPath);
    }
    // `_id` is bound last because it is the last column in the list.
    statement.bindLong(14, value.id);
  }
}
