/*
 * Holds the reusable statement that sets margins and size of every signature row with a matching
 * storage path; it binds left, top, width, height, then path.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateMarginsStatement extends SharedSQLiteStatement {
  public UpdateMarginsStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "update signature set signature_left_margin=?,signature_top_margin=? ,signature_width=?,signature_height=? where signature_storage_path =? ";
    return _query;
  }
}
