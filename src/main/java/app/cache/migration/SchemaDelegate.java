/*
 * Builds the five app tables and Room's master table, drops and checks them, and passes lifecycle
 * events on to the callbacks registered on the database it was given. The parallel TABLES and
 * COLUMNS arrays drive both dropping and migration checks, so they must list the same tables and
 * columns as the create statements. onOpen attaches the connection to the database before any
 * callback runs.
 */
package app.cache.migration;

import com.elrolix.browser.data.database.AppDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.RoomDatabase;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/** Creates the tables of the app database and stores its identity hash. */
public class SchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * Generated database this delegate reports to. onCreate and onOpen read its callback list, and
     * onOpen hands it the opened connection.
     */
    public final AppDatabase_Impl database;

    public SchemaDelegate(final AppDatabase_Impl database, final int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run against a file that already holds some of the
        // tables without failing; a table that already exists keeps its old columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL, `orientation` REAL NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `title` TEXT NOT NULL, `extension` TEXT NOT NULL, `length` INTEGER NOT NULL, " +
                "`originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `iconPath` TEXT " +
                "NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `display_name` TEXT NOT NULL, `phone` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                "identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed key 42 keeps a single row, so running creation again
        // overwrites the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, " +
                "\"48abb797c3b1567fba83c3bce5f0b3ba\")");
    }

    @Override
    public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the five names in TABLES are dropped; room_master_table is left in place.
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(final SupportSQLiteDatabase db) {
        // A null callback list is treated the same as an empty one.
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onCreate(db);
            }
        }
    }

    /**
     * Hands the open database to Room and starts table tracking, so the LiveData lists refresh
     * after writes.
     */
    @Override
    public void onOpen(final SupportSQLiteDatabase db) {
        // The connection is attached and table tracking is set up before the callbacks run, so
        // callbacks see the database already opened.
        AppDatabase_Impl.setDatabase(database, db);
        AppDatabase_Impl.initInvalidationTracker(database, db);
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCallbacks(database);
        if (callbacks != null) {
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
            }
        }
    }

    /** Fails when a table or one of its columns is missing. */
    @Override
    public void validateMigration(final SupportSQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) {
            // TABLES[i] and COLUMNS[i] are paired by index, so reordering one array without the
            // other checks columns against the wrong table. For i = 3 the check reads table
            // contact and expects id, display_name and phone. Only the presence of each name is
            // checked, not its type, nullability or any extra columns.
            TableInfo info = TableInfo.read(db, TABLES[i]);
            for (String column : COLUMNS[i]) {
                if (!info.columns.containsKey(column)) {
                    // For example, a contact table without phone fails with "Migration didn't
                    // properly handle contact(phone)".
                    throw new IllegalStateException("Migration didn't properly handle " + TABLES[i] + "(" + column + ")");
                }
            }
        }
    }

    public static final String[] TABLES = {"image", "file", "bookmark", "contact", "note"};
    static final String[][] COLUMNS = {{"id", "originalPath", "secretPath", "orientation"},
            {"id", "title", "extension", "length", "originalPath", "secretPath"},
            {"id", "name", "url", "iconPath"}, {"id", "display_name", "phone"}, {"id", "title", "description"}};
}
