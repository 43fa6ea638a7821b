package app.cache.migration;

import com.elrolix.browser.data.database.AppDatabase_Impl;

import j.v.f;
import j.x.a.b;

/** Creates the tables of the app database and stores its identity hash. */
public class SchemaDelegate extends f.a {

    public final AppDatabase_Impl database;

    /**
     * version is handed unchanged to the superclass; database is only stored here.
     */
    public SchemaDelegate(final AppDatabase_Impl database, final int version) {
        super(version);
        this.database = database;
    }

    /**
     * IF NOT EXISTS lets this run on a database that already holds these tables. An existing table
     * keeps its old columns and is not altered.
     */
    @Override
    public void a(final b db) {
        ((j.x.a.f.a) db).a.execSQL("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL, `orientation` REAL NOT NULL)");
        j.x.a.f.a frameworkDb = (j.x.a.f.a) db;
        frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                " `title` TEXT NOT NULL, `extension` TEXT NOT NULL, `length` INTEGER NOT NULL, " +
                "`originalPath` TEXT NOT NULL, `secretPath` TEXT NOT NULL)");
        frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `iconPath` TEXT " +
                "NOT NULL)");
        frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `contact` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `display_name` TEXT NOT NULL, `phone` TEXT NOT NULL)");
        frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS `note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                "NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL)");
        frameworkDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                "identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so a second run overwrites the
        // hash instead of adding another.
        frameworkDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, " +
                "\"48abb797c3b1567fba83c3bce5f0b3ba\")");
    }

}
