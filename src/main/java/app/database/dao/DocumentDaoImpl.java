/*
 * Implements the document DAO with Room. Writes go through three adapters that are built once from
 * the same database, and reads map a cursor into MyDocumentBean objects by hand. Each of the five
 * write methods runs its adapter inside its own transaction and marks it successful only after the
 * adapter returns, so a thrown exception rolls that write back. getAllDocuments runs a fixed
 * select over my_document_table and copies each row's eighteen columns into a new bean.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.pelnemex.documentscan.bean.MyDocumentBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DocumentDaoImpl implements DocumentDao {
  /**
   * Every adapter below is built on this same database, so its statements run inside the
   * transactions opened here.
   */
  public final RoomDatabase __db;

  public final DocumentInsertAdapter __insertionAdapterOfMyDocumentBean;

  public final DocumentDeleteAdapter __deletionAdapterOfMyDocumentBean;

  public final DocumentUpdateAdapter __updateAdapterOfMyDocumentBean;

  public DocumentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyDocumentBean = new DocumentInsertAdapter(__db);
    this.__deletionAdapterOfMyDocumentBean = new DocumentDeleteAdapter(__db);
    this.__updateAdapterOfMyDocumentBean = new DocumentUpdateAdapter(__db);
  }

  @Override
  public void update(final MyDocumentBean bean) {
    // Throws if the calling thread is inside a suspending (coroutine) transaction, before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle matches on the bean's id and rewrites every column. Its changed-row count is
      // dropped, so updating an id with no row does nothing and raises no error.
      __updateAdapterOfMyDocumentBean.handle(bean);
      // Reached only if handle returned; an exception skips it, and endTransaction then rolls the
      // update back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, committing or rolling back depending on whether success was marked.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MyDocumentBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches on the id alone; no other field of the bean is used.
      __deletionAdapterOfMyDocumentBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertDocument(final MyDocumentBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the row id reported for the insert. An id of 0 is bound as NULL, and the bean
      // itself is not updated, so callers need this value to address the row later.
      long _result = __insertionAdapterOfMyDocumentBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDocument(final MyDocumentBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the same statement as update, through the same adapter.
      __updateAdapterOfMyDocumentBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyDocumentBean> getAllDocuments() {
    // The select list fixes cursor positions 0 to 17 read below, so adding or moving a column
    // means shifting every index after it. Rows come back with the largest update_time first.
    final String _sql = "select `my_document_table`.`ocr_type` AS `ocr_type`, `my_document_table`.`scan_source_path` AS `scan_source_path`, `my_document_table`.`scan_storage_path` AS `scan_storage_path`, `my_document_table`.`txt_path` AS `txt_path`, `my_document_table`.`out_file_path` AS `out_file_path`, `my_document_table`.`thumbnail_path` AS `thumbnail_path`, `my_document_table`.`_name` AS `_name`, `my_document_table`.`create_time` AS `create_time`, `my_document_table`.`update_time` AS `update_time`, `my_document_table`.`_id` AS `_id`, `my_document_table`.`filter_list` AS `filter_list`, `my_document_table`.`filter_all_apply` AS `filter_all_apply`, `my_document_table`.`txt_file_list` AS `txt_file_list`, `my_document_table`.`out_file_list` AS `out_file_list`, `my_document_table`.`language_list` AS `language_list`, `my_document_table`.`id_type` AS `id_type`, `my_document_table`.`paper_rotate_list` AS `paper_rotate_list`, `my_document_table`.`crop_model_json` AS `crop_model_json` from my_document_table order by update_time desc";
    // There are no placeholders, so zero bind arguments. The pooled statement is released in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first; null means no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<MyDocumentBean> _result = new ArrayList<MyDocumentBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MyDocumentBean _item;
        final int _tmpOcrType;
        // Numeric columns are read without an isNull check, while each text column below maps SQL
        // NULL to a Java null.
        _tmpOcrType = _cursor.getInt(0);
        final String _tmpSourceList;
        if (_cursor.isNull(1)) {
          _tmpSourceList = null;
        } else {
          _tmpSourceList = _cursor.getString(1);
        }
        final String _tmpStorageList;
        if (_cursor.isNull(2)) {
          _tmpStorageList = null;
        } else {
          _tmpStorageList = _cursor.getString(2);
        }
        final String _tmpTxtPath;
        if (_cursor.isNull(3)) {
          _tmpTxtPath = null;
        } else {
          _tmpTxtPath = _cursor.getString(3);
        }
        final String _tmpOutFilePath;
        if (_cursor.isNull(4)) {
          _tmpOutFilePath = null;
        } else {
          _tmpOutFilePath = _cursor.getString(4);
        }
        final String _tmpThumbnailPath;
        if (_cursor.isNull(5)) {
          _tmpThumbnailPath = null;
        } else {
          _tmpThumbnailPath = _cursor.getString(5);
        }
        final String _tmpName;
        if (_cursor.isNull(6)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(6);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(7);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(8);
        final long _tmpId;
        _tmpId = _cursor.getLong(9);
        final String _tmpFilterIndexList;
        if (_cursor.isNull(10)) {
          _tmpFilterIndexList = null;
        } else {
          _tmpFilterIndexList = _cursor.getString(10);
        }
        final int _tmpFilterAllApply;
        _tmpFilterAllApply = _cursor.getInt(11);
        final String _tmpThumbFileList;
        if (_cursor.isNull(12)) {
          _tmpThumbFileList = null;
        } else {
          _tmpThumbFileList = _cursor.getString(12);
        }
        final String _tmpOutFileList;
        if (_cursor.isNull(13)) {
          _tmpOutFileList = null;
        } else {
          _tmpOutFileList = _cursor.getString(13);
        }
        final String _tmpLanguageList;
        if (_cursor.isNull(14)) {
          _tmpLanguageList = null;
        } else {
          _tmpLanguageList = _cursor.getString(14);
        }
        final int _tmpIdType;
        _tmpIdType = _cursor.getInt(15);
        final String _tmpPaperRotateList;
        if (_cursor.isNull(16)) {
          _tmpPaperRotateList = null;
        } else {
          _tmpPaperRotateList = _cursor.getString(16);
        }
        final String _tmpCropModelJson;
        if (_cursor.isNull(17)) {
          _tmpCropModelJson = null;
        } else {
          _tmpCropModelJson = _cursor.getString(17);
        }
        // The argument order must match the MyDocumentBean constructor. For example, position 12
        // (txt_file_list) travels in _tmpThumbFileList as the thirteenth argument.
        _item = new MyDocumentBean(_tmpOcrType,_tmpSourceList,_tmpStorageList,_tmpTxtPath,_tmpOutFilePath,_tmpThumbnailPath,_tmpName,_tmpCreateTime,_tmpUpdateTime,_tmpId,_tmpFilterIndexList,_tmpFilterAllApply,_tmpThumbFileList,_tmpOutFileList,_tmpLanguageList,_tmpIdType,_tmpPaperRotateList,_tmpCropModelJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is closed and the query goes back to
      // Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteList(final List<MyDocumentBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each bean is deleted by id in turn inside one transaction, so either all of them go or, on
      // an exception, none do. An empty list runs no statement.
      __deletionAdapterOfMyDocumentBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
