/*
 * Holds one reusable compiled statement that deletes every signature row whose storage path equals
 * its single bound parameter.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByPathStatement extends SharedSQLiteStatement {
  public DeleteByPathStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "delete  from signature  where signature_storage_path = ?";
    return _query;
  }
}
