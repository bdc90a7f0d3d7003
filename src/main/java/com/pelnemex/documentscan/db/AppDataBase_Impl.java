/*
 * Describes a four-table SQLite schema (documentscan, signature, my_document_table,
 * scan_note_table) to Room, checks that an existing database still matches it, and lazily hands
 * out one DAO object per kind. createOpenHelper wraps the schema delegate in a RoomOpenHelper, and
 * Room calls back into it: createAllTables when the file is new, onValidateSchema after creation
 * or migration, and onOpen on every open. onOpen stores the live database and starts the
 * invalidation tracker built by createInvalidationTracker, which watches the same four table
 * names. clearAllTables and the three DAO getters all work through this one instance, which also
 * serves as the lock for DAO creation.
 */
package com.pelnemex.documentscan.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.DocumentDao;
import app.database.dao.DocumentDaoImpl;
import app.database.dao.NoteDao;
import app.database.dao.NoteDaoImpl;
import app.database.dao.ScanDataDao;
import app.database.dao.SignatureDao;
import app.database.dao.SignatureDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends the abstract AppDataBase and fills in the hooks Room needs: the open helper, the change
 * tracker, table clearing, converter and auto-migration metadata, and the DAO getters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
    // Written only under the lock in getScanDataDao. Volatile makes the finished instance visible
    // to threads that read it without locking.
    public volatile DocumentDaoImpl myDocumentDao;

    // Created at most once, under the lock in getNoteDao. Volatile lets the unlocked fast path
    // read it.
    public volatile NoteDaoImpl noteDao;

    // Created at most once, under the lock in getSignatureDao, in the same way as noteDao.
    public volatile SignatureDaoImpl signatureDao;

    // Builds the SQLite helper that opens the database. No file is touched here; the callbacks in
    // the delegate run only when the returned helper first opens the database.
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 12 passed to Delegate is the schema version. Room compares it with the stored
        // version to decide whether to create tables or run migrations. The two trailing strings
        // are the current identity hash, which must match the value written in createAllTables,
        // and a second hash that Room also accepts when checking an existing file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            // Runs only on a brand-new database, or after dropAllTables during a destructive
            // migration. None of the tables has a foreign key, so the CREATE order does not
            // matter.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // storageOrder is the only key column and is AUTOINCREMENT, so SQLite never reuses
                // a deleted row's id. Any change to a column here must be mirrored in
                // onValidateSchema, or validation will fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `documentscan` (`scan_storage_path` TEXT, `scan_storage_dir` TEXT, `scan_hadchange_filename` INTEGER NOT NULL, `storageOrder` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `signature` (`signature_storage_path` TEXT NOT NULL, `signature_storage_dir` TEXT, `signature_left_margin` REAL NOT NULL, `signature_top_margin` REAL NOT NULL, `signature_width` INTEGER NOT NULL, `signature_height` INTEGER NOT NULL, `scan_width` INTEGER NOT NULL, `scan_Height` INTEGER NOT NULL, `document_id` INTEGER NOT NULL, `storage_order` INTEGER NOT NULL, `sign_angle` REAL NOT NULL, `sign_path_index` INTEGER NOT NULL, `sign_bind_path` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `my_document_table` (`ocr_type` INTEGER NOT NULL, `scan_source_path` TEXT NOT NULL, `scan_storage_path` TEXT NOT NULL, `txt_path` TEXT, `out_file_path` TEXT, `thumbnail_path` TEXT, `_name` TEXT, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_list` TEXT NOT NULL, `filter_all_apply` INTEGER NOT NULL, `txt_file_list` TEXT NOT NULL, `out_file_list` TEXT NOT NULL, `language_list` TEXT NOT NULL, `id_type` INTEGER NOT NULL, `paper_rotate_list` TEXT, `crop_model_json` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `scan_note_table` (`noteType` INTEGER NOT NULL, `colorIndex` INTEGER NOT NULL, `note_draw_path` TEXT NOT NULL, `note_text` TEXT, `note_left_margin` REAL NOT NULL, `note_top_margin` REAL NOT NULL, `note_width` INTEGER NOT NULL, `note_height` INTEGER NOT NULL, `scan_width` INTEGER NOT NULL, `scan_Height` INTEGER NOT NULL, `document_id` INTEGER NOT NULL, `note_order` INTEGER NOT NULL, `note_angle` REAL NOT NULL, `note_path_index` INTEGER NOT NULL, `note_scale` REAL NOT NULL, `note_bind_path` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Room keeps its schema fingerprint in this bookkeeping table, separate from the
                // app tables. dropAllTables never removes it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed primary-key row means re-running this step
                // overwrites the single row instead of adding a second one. The stored hash is
                // what Room reads on later opens to detect a schema change.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8a6f43d8b9bfd5565e3214ae07435291')");
            }

            // Used for destructive migration. It removes the four app tables and then notifies
            // each registered callback. After that, Room recreates the tables through
            // createAllTables.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `documentscan`");
                _db.execSQL("DROP TABLE IF EXISTS `signature`");
                _db.execSQL("DROP TABLE IF EXISTS `my_document_table`");
                _db.execSQL("DROP TABLE IF EXISTS `scan_note_table`");
                if (mCallbacks != null) {
                    // The size is read once before the loop, so the loop walks exactly the
                    // callbacks present when it starts.
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a new database and only forwards the event to the user
            // callbacks. The schema work is already done by then.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, not only the first one.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the tracker is initialised before any user callback
                // runs. A callback that queries or observes tables then sees a usable database and
                // working change tracking.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Removes the triggers Room uses to keep FTS tables in sync before migration SQL runs.
            // This schema declares no FTS tables, as the empty shadow-table map below shows.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the live schema with the expected one, table by table: documentscan,
            // signature, my_document_table, then scan_note_table. It returns at the first
            // mismatch, so later tables are not checked in that call. The false result carries
            // both layouts in its message, so the exact difference can be read from it.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are name, SQL type, not-null flag, primary-key position,
                // default and origin. For example, storageOrder is declared INTEGER PRIMARY KEY
                // AUTOINCREMENT NOT NULL, so it becomes ("INTEGER", true, 1). scan_storage_path is
                // plain TEXT, so it becomes ("TEXT", false, 0). Position 0 means the column is not
                // part of the key.
                final HashMap<String, TableInfo.Column> _columnsDocumentscan = new HashMap<String, TableInfo.Column>(4);
                _columnsDocumentscan.put("scan_storage_path", new TableInfo.Column("scan_storage_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocumentscan.put("scan_storage_dir", new TableInfo.Column("scan_storage_dir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocumentscan.put("scan_hadchange_filename", new TableInfo.Column("scan_hadchange_filename", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDocumentscan.put("storageOrder", new TableInfo.Column("storageOrder", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDocumentscan = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDocumentscan = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDocumentscan = new TableInfo("documentscan", _columnsDocumentscan, _foreignKeysDocumentscan, _indicesDocumentscan);
                // TableInfo.read loads the columns, foreign keys and indices that actually exist
                // in the file. equals then compares them with the expected set, so an extra,
                // missing or retyped column makes the check fail.
                final TableInfo _existingDocumentscan = TableInfo.read(_db, "documentscan");
                if (!_infoDocumentscan.equals(_existingDocumentscan)) {
                    return new RoomOpenHelper.ValidationResult(false, "documentscan(com.pelnemex.documentscan.bean.ScanDataBean).\n"
                            + " Expected:\n" + _infoDocumentscan + "\n"
                            + " Found:\n" + _existingDocumentscan);
                }
                // Fourteen entries, one for each column in the signature CREATE statement.
                // signature_storage_path is the only TEXT column marked not-null here, matching
                // its TEXT NOT NULL declaration.
                final HashMap<String, TableInfo.Column> _columnsSignature = new HashMap<String, TableInfo.Column>(14);
                _columnsSignature.put("signature_storage_path", new TableInfo.Column("signature_storage_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("signature_storage_dir", new TableInfo.Column("signature_storage_dir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("signature_left_margin", new TableInfo.Column("signature_left_margin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("signature_top_margin", new TableInfo.Column("signature_top_margin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("signature_width", new TableInfo.Column("signature_width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("signature_height", new TableInfo.Column("signature_height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("scan_width", new TableInfo.Column("scan_width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("scan_Height", new TableInfo.Column("scan_Height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("document_id", new TableInfo.Column("document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("storage_order", new TableInfo.Column("storage_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("sign_angle", new TableInfo.Column("sign_angle", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("sign_path_index", new TableInfo.Column("sign_path_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("sign_bind_path", new TableInfo.Column("sign_bind_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSignature.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSignature = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSignature = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSignature = new TableInfo("signature", _columnsSignature, _foreignKeysSignature, _indicesSignature);
                final TableInfo _existingSignature = TableInfo.read(_db, "signature");
                if (!_infoSignature.equals(_existingSignature)) {
                    return new RoomOpenHelper.ValidationResult(false, "signature(com.pelnemex.documentscan.bean.SignatureDataBean).\n"
                            + " Expected:\n" + _infoSignature + "\n"
                            + " Found:\n" + _existingSignature);
                }
                // Eighteen entries for my_document_table. The four list-style TEXT columns
                // (filter_list, txt_file_list, out_file_list, language_list) are declared NOT
                // NULL, so they are flagged true here. paper_rotate_list and crop_model_json are
                // nullable.
                final HashMap<String, TableInfo.Column> _columnsMyDocumentTable = new HashMap<String, TableInfo.Column>(18);
                _columnsMyDocumentTable.put("ocr_type", new TableInfo.Column("ocr_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("scan_source_path", new TableInfo.Column("scan_source_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("scan_storage_path", new TableInfo.Column("scan_storage_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("txt_path", new TableInfo.Column("txt_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("out_file_path", new TableInfo.Column("out_file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("thumbnail_path", new TableInfo.Column("thumbnail_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("_name", new TableInfo.Column("_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("filter_list", new TableInfo.Column("filter_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("filter_all_apply", new TableInfo.Column("filter_all_apply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("txt_file_list", new TableInfo.Column("txt_file_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("out_file_list", new TableInfo.Column("out_file_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("language_list", new TableInfo.Column("language_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("id_type", new TableInfo.Column("id_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("paper_rotate_list", new TableInfo.Column("paper_rotate_list", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMyDocumentTable.put("crop_model_json", new TableInfo.Column("crop_model_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMyDocumentTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMyDocumentTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMyDocumentTable = new TableInfo("my_document_table", _columnsMyDocumentTable, _foreignKeysMyDocumentTable, _indicesMyDocumentTable);
                final TableInfo _existingMyDocumentTable = TableInfo.read(_db, "my_document_table");
                if (!_infoMyDocumentTable.equals(_existingMyDocumentTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "my_document_table(com.pelnemex.documentscan.bean.MyDocumentBean).\n"
                            + " Expected:\n" + _infoMyDocumentTable + "\n"
                            + " Found:\n" + _existingMyDocumentTable);
                }
                // Seventeen entries for scan_note_table. note_scale is a not-null REAL column that
                // the signature table has no counterpart for, so the two layouts are checked
                // separately even though many columns look alike.
                final HashMap<String, TableInfo.Column> _columnsScanNoteTable = new HashMap<String, TableInfo.Column>(17);
                _columnsScanNoteTable.put("noteType", new TableInfo.Column("noteType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("colorIndex", new TableInfo.Column("colorIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_draw_path", new TableInfo.Column("note_draw_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_left_margin", new TableInfo.Column("note_left_margin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_top_margin", new TableInfo.Column("note_top_margin", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_width", new TableInfo.Column("note_width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_height", new TableInfo.Column("note_height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("scan_width", new TableInfo.Column("scan_width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("scan_Height", new TableInfo.Column("scan_Height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("document_id", new TableInfo.Column("document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_order", new TableInfo.Column("note_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_angle", new TableInfo.Column("note_angle", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_path_index", new TableInfo.Column("note_path_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_scale", new TableInfo.Column("note_scale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("note_bind_path", new TableInfo.Column("note_bind_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScanNoteTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScanNoteTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScanNoteTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScanNoteTable = new TableInfo("scan_note_table", _columnsScanNoteTable, _foreignKeysScanNoteTable, _indicesScanNoteTable);
                final TableInfo _existingScanNoteTable = TableInfo.read(_db, "scan_note_table");
                if (!_infoScanNoteTable.equals(_existingScanNoteTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "scan_note_table(com.pelnemex.documentscan.bean.NoteDataBean).\n"
                            + " Expected:\n" + _infoScanNoteTable + "\n"
                            + " Found:\n" + _existingScanNoteTable);
                }
                // Reached only when all four tables matched. The null message is fine because no
                // error is reported.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "8a6f43d8b9bfd5565e3214ae07435291", "9c5da790ce9be39a76b64ab3d9cebeac");
        // The database file name comes from the Room configuration. For Android's SQLite helpers,
        // a null name opens an in-memory database instead of a file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so the SQLite implementation is chosen by
        // whoever built the database, not here.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Room uses this tracker to tell observers when a table they read from has changed.
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views. Only the
        // four table names listed below can be observed, and they must match the names used in
        // createAllTables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "documentscan","signature","my_document_table","scan_note_table");
    }

    // Deletes every row of the four tables but keeps the tables and the identity row.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below are blocking
        // disk work.
        super.assertNotMainThread();
        // Getting the writable database may open or create the file, which runs the delegate
        // callbacks above before any delete.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // All four deletes run in one transaction. Either all tables are emptied, or, if a
        // statement throws, none of them are.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `documentscan`");
            _db.execSQL("DELETE FROM `signature`");
            _db.execSQL("DELETE FROM `my_document_table`");
            _db.execSQL("DELETE FROM `scan_note_table`");
            super.setTransactionSuccessful();
        } finally {
            // The cleanup sits in finally, so the transaction always ends, whether the deletes
            // committed or were rolled back.
            super.endTransaction();
            // The FULL checkpoint copies write-ahead-log pages back into the main file, so the
            // following VACUUM can shrink it. The cursor is closed at once because only the side
            // effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. When this method was called from within
            // an outer transaction, the space is not reclaimed, but the rows are still gone.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes it needs. Every list is empty, so Room
    // requires no type converters to be registered for this database.
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ScanDataDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DocumentDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NoteDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SignatureDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    // Returns an empty set because no auto-migration specs are declared for this schema.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Returns an empty list, so moving from an older version relies only on migrations or
    // destructive fallback set up where the database is built.
    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Arrays.asList with no arguments gives an empty, fixed-size list.
        return Arrays.asList();
    }

    // Double-checked lazy creation. The unlocked read returns the existing DAO cheaply. The second
    // check inside the lock stops two racing threads from each building a NoteDaoImpl.
    @Override
    public NoteDao getNoteDao() {
        if (noteDao != null) {
            return noteDao;
        } else {
            // The lock is the database object itself, shared with the other two getters, so
            // creating different DAOs also waits on one another.
            synchronized(this) {
                if(noteDao == null) {
                    noteDao = new NoteDaoImpl(this);
                }
                return noteDao;
            }
        }
    }

    // Returns the DocumentDaoImpl held in myDocumentDao, using the same check, lock and recheck
    // steps as getNoteDao.
    @Override
    public DocumentDao getScanDataDao() {
        if (myDocumentDao != null) {
            return myDocumentDao;
        } else {
            synchronized(this) {
                if(myDocumentDao == null) {
                    myDocumentDao = new DocumentDaoImpl(this);
                }
                return myDocumentDao;
            }
        }
    }

    // Creates the SignatureDaoImpl once, using the same check, lock and recheck pattern on this
    // instance. Every later call returns that same object.
    @Override
    public SignatureDao getSignatureDao() {
        if (signatureDao != null) {
            return signatureDao;
        } else {
            synchronized(this) {
                if(signatureDao == null) {
                    signatureDao = new SignatureDaoImpl(this);
                }
                return signatureDao;
            }
        }
    }
}
