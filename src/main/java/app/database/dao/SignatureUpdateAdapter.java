/*
 * Builds the full-row update for a SignatureDataBean, writing every column of the row whose _id
 * matches the bean's id. SignatureDaoImpl wraps each call in a transaction.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.SignatureDataBean;

public final class SignatureUpdateAdapter extends EntityDeletionOrUpdateAdapter<SignatureDataBean> {
  public SignatureUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation throw and undo this statement. Because _id is set to
    // the same id it is matched by, a row's id never changes here.
    return "UPDATE OR ABORT `signature` SET `signature_storage_path` = ?,`signature_storage_dir` = ?,`signature_left_margin` = ?,`signature_top_margin` = ?,`signature_width` = ?,`signature_height` = ?,`scan_width` = ?,`scan_Height` = ?,`document_id` = ?,`storage_order` = ?,`sign_angle` = ?,`sign_path_index` = ?,`sign_bind_path` = ?,`_id` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, SignatureDataBean value) {
    // Positions 1 to 13 follow the column order of the SET list in createQuery; the text columns
    // bind NULL when the getter returns null.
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
    // Positions 14 and 15 both take getSignId(): one for the SET of _id, one for the WHERE match.
    statement.bindLong(14, value.getSignId());
    statement.bindLong(15, value.getSignId());
  }
}
