/*
 * Reads and writes the signature table through a Room database. Writes go through entity adapters
 * that match rows by _id (insert, update, delete), or through shared compiled statements that
 * change only margins and size. Each write runs inside a transaction on the one database held
 * here. Reads run SQL through a cursor, copy each row's columns into a SignatureDataBean and then
 * set the id, which the constructor does not take. Every DAO method first calls
 * assertNotSuspendingTransaction, and every acquired query or statement is released in a finally
 * block, so pooled objects are returned even when a call throws.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelnemex.documentscan.bean.SignatureDataBean;

import java.util.ArrayList;
import java.util.List;

public final class SignatureDaoImpl implements SignatureDao {
  /**
   * The one database that every adapter and statement below is built on, so their writes join the
   * transactions begun here.
   */
  public final RoomDatabase database;

  public final SignatureInsertAdapter insertionAdapter;

  public final SignatureDeleteAdapter deletionAdapter;

  public final SignatureUpdateAdapter updateAdapter;

  public final UpdateMarginsStatement updateMarginsStatement;

  /**
   * Its subquery picks the highest _id each time the statement runs, not when it is built. After
   * inserts with ids 4 and 5 it changes row 5; on an empty table max(_id) is NULL and no row
   * matches.
   */
  public final SharedSQLiteStatement updateLatestBoundsStatement;

  public SignatureDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new SignatureInsertAdapter(__db);
    this.deletionAdapter = new SignatureDeleteAdapter(__db);
    this.updateAdapter = new SignatureUpdateAdapter(__db);
    new DeleteByDirStatement(__db);
    new DeleteByPathStatement(__db);
    this.updateMarginsStatement = new UpdateMarginsStatement(__db);
    this.updateLatestBoundsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "update signature set signature_left_margin=?,signature_top_margin=? ,signature_width=?,signature_height=? where _id = (select max(_id) from signature)";
      }
    };
  }

  /**
   * BaseDao's bridge throws ClassCastException unless the argument is a SignatureDataBean. The
   * row is matched by `_id`, and an id with no row updates nothing without error.
   */
  @Override
  public void update(SignatureDataBean signature) {
    // Room's guard that this blocking call is not made from inside a suspending transaction; the
    // same check opens every method here.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      updateAdapter.handle(signature);
      // Marked successful only after handle returns, so if handle throws, endTransaction in the
      // finally block rolls the change back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removes the row whose _id equals the bean's id. The bean's other fields play no part, and an
   * id with no row deletes nothing.
   */
  @Override
  public void delete(SignatureDataBean signature) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      deletionAdapter.handle(signature);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns every row of the given document in whatever order SQLite yields them, since the query
   * has no ORDER BY; a document with no rows gives an empty list, never null.
   */
  @Override
  public List<SignatureDataBean> getSignaturesByDocumentId(long documentId) {
    final String _sql = "select * from signature where document_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentId);
    database.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory and null passes no cancellation signal,
    // so rows are read straight from the live cursor.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the row mapping does not
      // depend on column order; a missing column throws here.
      final int _cursorIndexOfSignatureStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_storage_path");
      final int _cursorIndexOfSignatureStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_storage_dir");
      final int _cursorIndexOfSignatureLeftMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_left_margin");
      final int _cursorIndexOfSignatureTopMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_top_margin");
      final int _cursorIndexOfSignatureWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_width");
      final int _cursorIndexOfSignatureHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_height");
      final int _cursorIndexOfScanWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_width");
      // scan_Height keeps its capital H, matching the name used by the insert and update adapters.
      final int _cursorIndexOfScanHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_Height");
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
      final int _cursorIndexOfStorageOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_order");
      final int _cursorIndexOfSignAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_angle");
      final int _cursorIndexOfSignPathIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_path_index");
      final int _cursorIndexOfSignBindPath = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_bind_path");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final List<SignatureDataBean> _result = new ArrayList<SignatureDataBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpSignatureStoragePath;
        // Only the three text columns are null-checked; the numeric ones are read straight into
        // primitives.
        if (_cursor.isNull(_cursorIndexOfSignatureStoragePath)) {
          _tmpSignatureStoragePath = null;
        } else {
          _tmpSignatureStoragePath = _cursor.getString(_cursorIndexOfSignatureStoragePath);
        }
        final String _tmpSignatureStorageDir;
        if (_cursor.isNull(_cursorIndexOfSignatureStorageDir)) {
          _tmpSignatureStorageDir = null;
        } else {
          _tmpSignatureStorageDir = _cursor.getString(_cursorIndexOfSignatureStorageDir);
        }
        final float _tmpMSignatureLeftMargin;
        _tmpMSignatureLeftMargin = _cursor.getFloat(_cursorIndexOfSignatureLeftMargin);
        final float _tmpMSignatureTopMargin;
        _tmpMSignatureTopMargin = _cursor.getFloat(_cursorIndexOfSignatureTopMargin);
        final int _tmpMSignatureWidth;
        _tmpMSignatureWidth = _cursor.getInt(_cursorIndexOfSignatureWidth);
        final int _tmpMSignatureHeight;
        _tmpMSignatureHeight = _cursor.getInt(_cursorIndexOfSignatureHeight);
        final int _tmpMScanWidth;
        _tmpMScanWidth = _cursor.getInt(_cursorIndexOfScanWidth);
        final int _tmpMScanHeight;
        _tmpMScanHeight = _cursor.getInt(_cursorIndexOfScanHeight);
        final long _tmpMDocumentId;
        _tmpMDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
        final long _tmpMStorageOrder;
        _tmpMStorageOrder = _cursor.getLong(_cursorIndexOfStorageOrder);
        final float _tmpMSignAngle;
        _tmpMSignAngle = _cursor.getFloat(_cursorIndexOfSignAngle);
        final int _tmpMSignPathIndex;
        _tmpMSignPathIndex = _cursor.getInt(_cursorIndexOfSignPathIndex);
        final String _tmpMSignBindPath;
        if (_cursor.isNull(_cursorIndexOfSignBindPath)) {
          _tmpMSignBindPath = null;
        } else {
          _tmpMSignBindPath = _cursor.getString(_cursorIndexOfSignBindPath);
        }
        final SignatureDataBean _item = new SignatureDataBean(_tmpSignatureStoragePath,_tmpSignatureStorageDir,_tmpMSignatureLeftMargin,_tmpMSignatureTopMargin,_tmpMSignatureWidth,_tmpMSignatureHeight,_tmpMScanWidth,_tmpMScanHeight,_tmpMDocumentId,_tmpMStorageOrder,_tmpMSignAngle,_tmpMSignPathIndex,_tmpMSignBindPath);
        // The constructor takes no id, so _id is set afterwards; without it, update and delete,
        // which match on getSignId(), could not find this row.
        _item.setSignId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest _id, or 0 when the table is empty. MAX over no rows yields one row holding
   * NULL, which the null check maps to 0; ids 2, 5 and 9 give 9.
   */
  @Override
  public long getMaxId() {
    final String _sql = "SELECT MAX(_id) FROM signature";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        if (_tmp == null) {
          _result = 0;
        } else {
          _result = _tmp;
        }
      } else {
        // An aggregate query always returns one row, so this branch only guards against an empty
        // cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row id from insertAndReturnId. Because the adapter uses INSERT OR REPLACE, a bean
   * whose id already exists replaces that row, and an id of 0 is bound as NULL.
   */
  @Override
  public long insertSignature(SignatureDataBean signature) {
    long _result;
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      _result = insertionAdapter.insertAndReturnId(signature);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
    // The id is returned only after endTransaction has run; if the insert throws, nothing is
    // returned and the transaction rolls back.
    return _result;
  }

  /**
   * Changes margins and size of every row whose storage path equals storagePath. The int margins
   * go into columns the readers fetch with getFloat, so 12 comes back as 12.0.
   */
  @Override
  public void updateSignatureBounds(int leftMargin, int topMargin, int signatureWidth,
      int signatureHeight, String storagePath) {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts. It is released in
    // finally after endTransaction, so the next call can reuse the compiled statement.
    final SupportSQLiteStatement _stmt = updateMarginsStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, leftMargin);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, topMargin);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, signatureWidth);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, signatureHeight);
    _argIndex = 5;
    // bindString rejects null, so storagePath must be non-null; unlike the adapters, this path has
    // no bindNull branch.
    _stmt.bindString(_argIndex, storagePath);
    database.beginTransaction();
    try {
      // The affected-row count is ignored, so a path with no rows changes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateMarginsStatement.release(_stmt);
    }
  }

  /**
   * Same bound update as updateSignatureBounds but aimed at the row with the highest _id;
   * positions 1 to 4 match left, top, width and height in the query.
   */
  @Override
  public void updateLatestSignatureBounds(int leftMargin, int topMargin, int signatureWidth,
      int signatureHeight) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateLatestBoundsStatement.acquire();
    _stmt.bindLong(1, leftMargin);
    _stmt.bindLong(2, topMargin);
    _stmt.bindLong(3, signatureWidth);
    _stmt.bindLong(4, signatureHeight);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateLatestBoundsStatement.release(_stmt);
    }
  }

  /**
   * Returns the first row whose storage path equals storagePath, or null when none matches. If
   * several rows share a path the rest are ignored, and without ORDER BY SQLite decides which
   * comes first.
   */
  @Override
  public SignatureDataBean getSignature(String storagePath) {
    final String _sql = "select * from signature where signature_storage_path =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, storagePath);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfSignatureStoragePath = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_storage_path");
      final int _cursorIndexOfSignatureStorageDir = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_storage_dir");
      final int _cursorIndexOfSignatureLeftMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_left_margin");
      final int _cursorIndexOfSignatureTopMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_top_margin");
      final int _cursorIndexOfSignatureWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_width");
      final int _cursorIndexOfSignatureHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_height");
      final int _cursorIndexOfScanWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_width");
      final int _cursorIndexOfScanHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_Height");
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
      final int _cursorIndexOfStorageOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_order");
      final int _cursorIndexOfSignAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_angle");
      final int _cursorIndexOfSignPathIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_path_index");
      final int _cursorIndexOfSignBindPath = CursorUtil.getColumnIndexOrThrow(_cursor, "sign_bind_path");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final SignatureDataBean _result;
      if(_cursor.moveToFirst()) {
        final String _tmpSignatureStoragePath;
        if (_cursor.isNull(_cursorIndexOfSignatureStoragePath)) {
          _tmpSignatureStoragePath = null;
        } else {
          _tmpSignatureStoragePath = _cursor.getString(_cursorIndexOfSignatureStoragePath);
        }
        final String _tmpSignatureStorageDir;
        if (_cursor.isNull(_cursorIndexOfSignatureStorageDir)) {
          _tmpSignatureStorageDir = null;
        } else {
          _tmpSignatureStorageDir = _cursor.getString(_cursorIndexOfSignatureStorageDir);
        }
        final float _tmpMSignatureLeftMargin;
        _tmpMSignatureLeftMargin = _cursor.getFloat(_cursorIndexOfSignatureLeftMargin);
        final float _tmpMSignatureTopMargin;
        _tmpMSignatureTopMargin = _cursor.getFloat(_cursorIndexOfSignatureTopMargin);
        final int _tmpMSignatureWidth;
        _tmpMSignatureWidth = _cursor.getInt(_cursorIndexOfSignatureWidth);
        final int _tmpMSignatureHeight;
        _tmpMSignatureHeight = _cursor.getInt(_cursorIndexOfSignatureHeight);
        final int _tmpMScanWidth;
        _tmpMScanWidth = _cursor.getInt(_cursorIndexOfScanWidth);
        final int _tmpMScanHeight;
        _tmpMScanHeight = _cursor.getInt(_cursorIndexOfScanHeight);
        final long _tmpMDocumentId;
        _tmpMDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
        final long _tmpMStorageOrder;
        _tmpMStorageOrder = _cursor.getLong(_cursorIndexOfStorageOrder);
        final float _tmpMSignAngle;
        _tmpMSignAngle = _cursor.getFloat(_cursorIndexOfSignAngle);
        final int _tmpMSignPathIndex;
        _tmpMSignPathIndex = _cursor.getInt(_cursorIndexOfSignPathIndex);
        final String _tmpMSignBindPath;
        if (_cursor.isNull(_cursorIndexOfSignBindPath)) {
          _tmpMSignBindPath = null;
        } else {
          _tmpMSignBindPath = _cursor.getString(_cursorIndexOfSignBindPath);
        }
        _result = new SignatureDataBean(_tmpSignatureStoragePath,_tmpSignatureStorageDir,_tmpMSignatureLeftMargin,_tmpMSignatureTopMargin,_tmpMSignatureWidth,_tmpMSignatureHeight,_tmpMScanWidth,_tmpMScanHeight,_tmpMDocumentId,_tmpMStorageOrder,_tmpMSignAngle,_tmpMSignPathIndex,_tmpMSignBindPath);
        _result.setSignId(_cursor.getLong(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest _id, the same row updateLatestSignatureBounds targets, or
   * null on an empty table.
   */
  @Override
  public SignatureDataBean getLatest() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from signature order by _id desc limit 1", 0);
    database.assertNotSuspendingTransaction();
    final Cursor c = DBUtil.query(database, _statement, false, null);
    try {
      // Returning here still runs the finally block, so the cursor and query are released on the
      // empty path too.
      if (!c.moveToFirst()) return null;
      // Unlike the other readers, column indices are looked up per read, and text columns are
      // fetched without an isNull check.
      final SignatureDataBean bean = new SignatureDataBean(
          c.getString(CursorUtil.getColumnIndexOrThrow(c, "signature_storage_path")),
          c.getString(CursorUtil.getColumnIndexOrThrow(c, "signature_storage_dir")),
          c.getFloat(CursorUtil.getColumnIndexOrThrow(c, "signature_left_margin")),
          c.getFloat(CursorUtil.getColumnIndexOrThrow(c, "signature_top_margin")),
          c.getInt(CursorUtil.getColumnIndexOrThrow(c, "signature_width")),
          c.getInt(CursorUtil.getColumnIndexOrThrow(c, "signature_height")),
          c.getInt(CursorUtil.getColumnIndexOrThrow(c, "scan_width")),
          c.getInt(CursorUtil.getColumnIndexOrThrow(c, "scan_Height")),
          c.getLong(CursorUtil.getColumnIndexOrThrow(c, "document_id")),
          c.getLong(CursorUtil.getColumnIndexOrThrow(c, "storage_order")),
          c.getFloat(CursorUtil.getColumnIndexOrThrow(c, "sign_angle")),
          c.getInt(CursorUtil.getColumnIndexOrThrow(c, "sign_path_index")),
          c.getString(CursorUtil.getColumnIndexOrThrow(c, "sign_bind_path")));
      // _id is set after construction, as in the other readers.
      bean.setSignId(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "_id")));
      return bean;
    } finally {
      c.close();
      _statement.release();
    }
  }
}
