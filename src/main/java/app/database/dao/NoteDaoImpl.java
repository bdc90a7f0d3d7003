/*
 * Implements the note DAO over scan_note_table with Room. Each insert, delete and update runs one
 * prebuilt adapter inside its own transaction. getNotesByDocumentId reads back every note whose
 * document_id matches. The insert returns the new row id without writing it into the bean. The
 * read path restores each id through setNoteId, because the NoteDataBean constructor takes no id.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.pelnemex.documentscan.bean.NoteDataBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NoteDaoImpl implements NoteDao {
  /**
   * The adapters are built from this database once, in the constructor, and reused on every call.
   */
  public final RoomDatabase __db;

  public final NoteInsertAdapter __insertionAdapterOfNoteDataBean;

  public final NoteDeleteAdapter __deletionAdapterOfNoteDataBean;

  public final NoteUpdateAdapter __updateAdapterOfNoteDataBean;

  public NoteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteDataBean = new NoteInsertAdapter(__db);
    this.__deletionAdapterOfNoteDataBean = new NoteDeleteAdapter(__db);
    this.__updateAdapterOfNoteDataBean = new NoteUpdateAdapter(__db);
  }

  @Override
  public long insertNote(final NoteDataBean noteDataBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter turns a note id of 0 into NULL, so a new note's key comes from SQLite and is
      // returned here. A nonzero id replaces any stored note with that id.
      long _result = __insertionAdapterOfNoteDataBean.insertAndReturnId(noteDataBean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Untyped delete entry point; expects a NoteDataBean.
  @Override
  public void delete(final NoteDataBean noteDataBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on getNoteId alone. When no row has that id, nothing changes and nothing throws.
      __deletionAdapterOfNoteDataBean.handle(noteDataBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Untyped update entry point; expects a NoteDataBean.
  @Override
  public void update(final NoteDataBean noteDataBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites all seventeen columns of the row with the same id. The changed-row count is
      // dropped, so a missing row goes unnoticed.
      __updateAdapterOfNoteDataBean.handle(noteDataBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NoteDataBean> getNotesByDocumentId(final long documentId) {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields; note_order is read
    // but not sorted on.
    final String _sql = "select * from scan_note_table where document_id =?";
    // One placeholder, bound at index 1 because SQLite parameter indexes start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, documentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because the query uses select *. Table column order does not
      // matter, but a column missing from the result throws IllegalArgumentException before any
      // row is read.
      final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "noteType");
      final int _cursorIndexOfColorIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "colorIndex");
      final int _cursorIndexOfDrawPath = CursorUtil.getColumnIndexOrThrow(_cursor, "note_draw_path");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "note_text");
      final int _cursorIndexOfLayoutLeftMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "note_left_margin");
      final int _cursorIndexOfLayoutTopMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "note_top_margin");
      final int _cursorIndexOfLayoutWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "note_width");
      final int _cursorIndexOfLayoutHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "note_height");
      final int _cursorIndexOfScanLayoutWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_width");
      final int _cursorIndexOfScanLayoutHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_Height");
      final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "document_id");
      final int _cursorIndexOfStorageOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "note_order");
      final int _cursorIndexOfAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_angle");
      final int _cursorIndexOfPathIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "note_path_index");
      final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "note_scale");
      final int _cursorIndexOfBindPath = CursorUtil.getColumnIndexOrThrow(_cursor, "note_bind_path");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // An unknown documentId yields an empty list, not null.
      final List<NoteDataBean> _result = new ArrayList<NoteDataBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteDataBean _item;
        final int _tmpNoteType;
        _tmpNoteType = _cursor.getInt(_cursorIndexOfNoteType);
        final int _tmpColorIndex;
        _tmpColorIndex = _cursor.getInt(_cursorIndexOfColorIndex);
        final String _tmpDrawPath;
        if (_cursor.isNull(_cursorIndexOfDrawPath)) {
          _tmpDrawPath = null;
        } else {
          _tmpDrawPath = _cursor.getString(_cursorIndexOfDrawPath);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final float _tmpLayoutLeftMargin;
        // Margins, angle and scale are read as floats. The adapters write them with bindDouble,
        // widening each float to a double.
        _tmpLayoutLeftMargin = _cursor.getFloat(_cursorIndexOfLayoutLeftMargin);
        final float _tmpLayoutTopMargin;
        _tmpLayoutTopMargin = _cursor.getFloat(_cursorIndexOfLayoutTopMargin);
        final int _tmpLayoutWidth;
        _tmpLayoutWidth = _cursor.getInt(_cursorIndexOfLayoutWidth);
        final int _tmpLayoutHeight;
        _tmpLayoutHeight = _cursor.getInt(_cursorIndexOfLayoutHeight);
        final int _tmpScanLayoutWidth;
        _tmpScanLayoutWidth = _cursor.getInt(_cursorIndexOfScanLayoutWidth);
        final int _tmpScanLayoutHeight;
        _tmpScanLayoutHeight = _cursor.getInt(_cursorIndexOfScanLayoutHeight);
        final long _tmpDocumentId;
        _tmpDocumentId = _cursor.getLong(_cursorIndexOfDocumentId);
        final long _tmpStorageOrder;
        _tmpStorageOrder = _cursor.getLong(_cursorIndexOfStorageOrder);
        final float _tmpAngle;
        _tmpAngle = _cursor.getFloat(_cursorIndexOfAngle);
        final int _tmpPathIndex;
        _tmpPathIndex = _cursor.getInt(_cursorIndexOfPathIndex);
        final float _tmpScale;
        _tmpScale = _cursor.getFloat(_cursorIndexOfScale);
        final String _tmpBindPath;
        if (_cursor.isNull(_cursorIndexOfBindPath)) {
          _tmpBindPath = null;
        } else {
          _tmpBindPath = _cursor.getString(_cursorIndexOfBindPath);
        }
        // The arguments follow the constructor's order. Swapping two ints, such as width and
        // height, would compile and silently misplace the values.
        _item = new NoteDataBean(_tmpNoteType,_tmpColorIndex,_tmpDrawPath,_tmpText,_tmpLayoutLeftMargin,_tmpLayoutTopMargin,_tmpLayoutWidth,_tmpLayoutHeight,_tmpScanLayoutWidth,_tmpScanLayoutHeight,_tmpDocumentId,_tmpStorageOrder,_tmpAngle,_tmpPathIndex,_tmpScale,_tmpBindPath);
        // The id is set after construction. Later delete and update calls match on getNoteId, so
        // they depend on this value to find the stored row.
        _item.setNoteId(_cursor.getLong(_cursorIndexOfNoteId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, returning the query object to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
