/*
 * Declares the app's Room database over four entity tables and builds one shared instance at
 * version 12. The instance is created once, when the nested Migrations object is first read, and
 * the companion exposes it under two names. The wrapper methods give several names for each DAO.
 * The migrations from 1 to 12 are registered so Room can upgrade an existing database file one
 * step at a time, by adding columns, rebuilding the signature table or creating the note table.
 */
package com.pelnemex.documentscan.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.dao.DocumentDao
import app.database.dao.NoteDao
import app.database.dao.SignatureDao
import com.pelnemex.documentscan.MyApplication
import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.NoteDataBean
import com.pelnemex.documentscan.bean.ScanDataBean
import com.pelnemex.documentscan.bean.SignatureDataBean

/**
 * The version must equal the end version of the last migration. Room compares it with the version
 * stored in the file and runs each step in between, so a file at version 9 runs 9→10, 10→11 and
 * 11→12 in that order.
 */
@Database(
    entities =
        [
            ScanDataBean::class,
            SignatureDataBean::class,
            MyDocumentBean::class,
            NoteDataBean::class
        ], version = 12
)
abstract class AppDataBase : RoomDatabase() {
    abstract fun getScanDataDao(): DocumentDao

    abstract fun getSignatureDao(): SignatureDao

    abstract fun getNoteDao(): NoteDao

    // The scan screens reach the same DAOs as AppDataBase.instance.documentDao() and the like.
    fun documentDao(): DocumentDao = getScanDataDao()

    /**
     * This is a third name for the same DAO, and all three document accessors return what
     * getScanDataDao returns.
     */
    fun getDocumentDao(): DocumentDao = getScanDataDao()

    fun signatureDao(): SignatureDao = getSignatureDao()

    fun noteDao(): NoteDao = getNoteDao()

    companion object AppDataBaseCompanion {
        // This points at the instance that Migrations builds, so the first read initializes
        // Migrations and runs Room's builder.
        val database: AppDataBase = Migrations.database

        /** The same single database, under the name the scan screens use. */
        @JvmField
        val instance: AppDataBase = database
    }


    object Migrations {
        /**
         * This step changes no schema, but Room still needs it registered, or an upgrade from
         * version 1 could not reach version 3.
         */
        private val _migration1To2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        private val _migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite allows a NOT NULL column to be added only with a non-null default, so
                // every existing row gets the empty string.
                database.execSQL("ALTER TABLE my_document_table ADD filter_list TEXT Default '' not null ")
            }
        }

        private val _migration3To4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE my_document_table ADD filter_all_apply INT Default 0 not null ")
            }
        }

        private val _migration4To5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE my_document_table ADD txt_file_list TEXT Default '' not null")
                database.execSQL("ALTER TABLE my_document_table ADD out_file_list TEXT Default '' not null")
            }
        }

        private val _migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE my_document_table ADD language_list TEXT Default '' not null")
            }
        }

        private val _migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE my_document_table ADD id_type INT Default 0 not null")
            }
        }

        private val _migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable with a null default, so old rows read as null, and the
                // entity column must also be nullable to pass Room's schema check after migration.
                database.execSQL("ALTER TABLE my_document_table ADD crop_model_json TEXT Default null")
            }
        }


        /**
         * SQLite's ALTER TABLE cannot change a column's default or constraints, so the signature
         * table is rebuilt: create a copy with the new definition, copy every row, drop the old
         * table, then rename the copy. The order matters, because dropping first would lose the
         * rows and renaming first would clash with the existing name.
         */
        private val _migration8To9= object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create the new table
                database.execSQL("CREATE TABLE signature_temp (`signature_storage_path` TEXT NOT NULL,`signature_storage_dir` TEXT,`signature_left_margin` REAL NOT NULL DEFAULT 0,`signature_top_margin` REAL NOT NULL DEFAULT 0,`signature_width` INTEGER NOT NULL,`signature_height` INTEGER NOT NULL,`scan_width` INTEGER NOT NULL,`scan_Height` INTEGER NOT NULL,`document_id` BIGINT NOT NULL,`storage_order` BIGINT NOT NULL,`sign_angle` REAL NOT NULL DEFAULT 0,`sign_path_index` INTEGER NOT NULL DEFAULT 0,`_id` BIGINT NOT NULL DEFAULT 0,PRIMARY KEY(`_id`))")

                // Copy the data
                database.execSQL(
                    "INSERT INTO signature_temp (`signature_storage_path`,`signature_storage_dir`,`signature_left_margin`,`signature_top_margin`,`signature_width`,`signature_height`,`scan_width`,`scan_Height`,`document_id`,`storage_order`,`sign_angle`,`sign_path_index`,`_id`)" +
                            " SELECT `signature_storage_path`,`signature_storage_dir`,`signature_left_margin`,`signature_top_margin`,`signature_width`,`signature_height`,`scan_width`,`scan_Height`,`document_id`,`storage_order`,`sign_angle`,`sign_path_index`,`_id` FROM signature")

                // Remove the old table
                database.execSQL("DROP TABLE signature")

                // Change the table name to the correct one
                database.execSQL("ALTER TABLE signature_temp RENAME TO signature")
            }
        }
        private val _migration9To10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE my_document_table ADD paper_rotate_list TEXT Default null")
            }
        }

        private val _migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This adds to the signature table as rebuilt by the 8-to-9 step, and the column
                // stays nullable with no default.
                database.execSQL("ALTER TABLE signature ADD sign_bind_path TEXT Default null")
            }
        }

        /**
         * IF NOT EXISTS keeps this step from failing when the note table already exists. The
         * column names, types and defaults must match what Room expects for NoteDataBean, or its
         * check after migration throws.
         */
        private val _migration11To12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS scan_note_table (" +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "noteType INTEGER NOT NULL DEFAULT 0, " +
                            "colorIndex INTEGER NOT NULL DEFAULT 0, " +
                            "note_draw_path TEXT NOT NULL, " +
                            "note_text TEXT, " +
                            "note_left_margin REAL NOT NULL DEFAULT 0, " +
                            "note_top_margin REAL NOT NULL DEFAULT 0, " +
                            "note_width INTEGER NOT NULL, " +
                            "note_height INTEGER NOT NULL, " +
                            "scan_width INTEGER NOT NULL, " +
                            "scan_Height INTEGER NOT NULL, " +
                            "document_id BIGINT NOT NULL, " +
                            "note_order INTEGER NOT NULL, " +
                            "note_angle REAL NOT NULL DEFAULT 0, " +
                            "note_path_index INTEGER NOT NULL DEFAULT -1, " +
                            "note_scale REAL NOT NULL DEFAULT 1, " +
                            "note_bind_path TEXT" +
                            ")"
                )
            }
        }

        /**
         * allowMainThreadQueries lets DAO calls run on the UI thread instead of Room throwing
         * there. Every migration must be listed here, because one left out breaks the upgrade
         * chain for files at that version.
         */
        val database: AppDataBase =
            Room.databaseBuilder(
                MyApplication.contextHolder.getContext(),
                AppDataBase::class.java, "documentScan.db"
            )
                .addMigrations(
                    _migration1To2,
                    _migration2To3,
                    _migration3To4,
                    _migration4To5,
                    _migration5To6,
                    _migration6To7,
                    _migration7To8,
                    _migration8To9,
                    _migration9To10,
                    _migration10To11,
                    _migration11To12
                )
                .allowMainThreadQueries()
                .build()

    }
}
