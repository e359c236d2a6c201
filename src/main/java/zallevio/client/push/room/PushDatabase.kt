/*
 * Declares the Room database that holds push records and hands out one shared instance. The first
 * call to getDatabase builds it from the core application context and registers the migration from
 * version 1 to 2. Later calls return the same object.
 */
package zallevio.client.push.room

import androidx.room.Database
import androidx.room.Room
import com.zallevio.core.CoreApplication
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import zallevio.client.push.room.dao.DaoPush
import zallevio.client.push.room.entity.RoomPush

@Database(
    entities = [
        RoomPush::class
        ],
    version = 2,
    exportSchema = true
)
abstract class PushDatabase : RoomDatabase() {
    abstract fun getPushDao(): DaoPush

    companion object {
        /**
         * Volatile, so a thread that reads INSTANCE outside the lock sees a fully published
         * database.
         */
        @Volatile
        private var INSTANCE: PushDatabase? = null

        /** The one push database of the program, built on first use. */
        fun getDatabase(): PushDatabase = INSTANCE ?: synchronized(this) {
            // Checked again inside the lock, so two threads that both pass the first null check
            // still build only one database.
            INSTANCE ?: Room.databaseBuilder(CoreApplication.getInstance(), PushDatabase::class.java, "PushDatabase")
                .addMigrations(MIGRATION_1_2).build().also { INSTANCE = it }
        }

        val MIGRATION_1_2 = object : Migration(1, 2) {
            // Rows in the old Push table are not copied: the new table starts empty and replaces
            // the old one.
            override fun migrate(db: SupportSQLiteDatabase) {
                // 1. Drop tabel lama
               db.execSQL("DROP TABLE IF EXISTS Client")
               db.execSQL("DROP TABLE IF EXISTS Topic")

                // 2. Buat ulang struktur tabel push
                db.execSQL("""
                    CREATE TABLE IF NOT EXISTS Push_Backup (
                        id TEXT PRIMARY KEY NOT NULL,
                        value TEXT,
                        topic TEXT,
                        timestamp INTEGER NOT NULL
                    )
                    """)
                // Push must exist at this point, because this drop has no IF EXISTS.
                db.execSQL("DROP TABLE Push")
                db.execSQL("ALTER TABLE Push_Backup RENAME TO Push")
                // These index names and columns must match what PushDatabase_Impl expects when it
                // validates the schema, or opening fails.
                db.execSQL("CREATE INDEX IF NOT EXISTS index_Push_id ON Push(id)")
                db.execSQL("CREATE INDEX IF NOT EXISTS index_Push_timestamp ON Push(timestamp)")
            }
        }
    }
}
