/*
 * Deletes one signature row matched only by _id: bind puts getSignId() into the single
 * placeholder, so the bean's other fields are ignored and an id with no row deletes nothing.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.SignatureDataBean;

public final class SignatureDeleteAdapter extends EntityDeletionOrUpdateAdapter<SignatureDataBean> {
  public SignatureDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `signature` WHERE `_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, SignatureDataBean value) {
    statement.bindLong(1, value.getSignId());
  }
}
