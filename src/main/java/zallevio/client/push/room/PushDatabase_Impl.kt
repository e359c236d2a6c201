/*
 * Implements the Room contract of PushDatabase for its single Push table at schema version 2. It
 * creates the table, its two indexes and Room's master table, and on open it checks that the Push
 * table on disk matches the expected columns, keys and indexes. It also ties change tracking to
 * Push and hands out one lazily built DaoPush_Impl. Room drives it: a fresh file goes through
 * createAllTables, while an older file goes through the registered migrations and then validation,
 * and onOpen runs after either path.
 */
package zallevio.client.push.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import zallevio.client.push.room.dao.DaoPush
import zallevio.client.push.room.dao.DaoPush_Impl
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "CanBeParameter", "DEPRECATION", "ConstPropertyName")
public class PushDatabase_Impl : PushDatabase() {
  /**
   * Built on the first getPushDao call and reused afterward, so each database instance owns
   * exactly one DaoPush_Impl.
   */
  private val _pushDao: Lazy<DaoPush> = lazy {
    DaoPush_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegateMarker = object : RoomOpenDelegate(2, "b56be325660ad56b39ed1a1e431ac01c", "2731b6352379404f054d986bb5f1b8af") {
    public override fun createAllTables(connection: SQLiteConnection) {
      // Column types, nullability and the primary key here must agree with onValidateSchema, or a
      // freshly created file would fail its own check.
      connection.execSQL("CREATE TABLE IF NOT EXISTS `Push` (`id` TEXT NOT NULL, `value` TEXT, `topic` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Push_id` ON `Push` (`id`)")
      connection.execSQL("CREATE INDEX IF NOT EXISTS `index_Push_timestamp` ON `Push` (`timestamp`)")
      // Row 42 holds the schema identity hash, the same string that is passed to the delegate
      // above.
      connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
      connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b56be325660ad56b39ed1a1e431ac01c')")
    }

    public override fun dropAllTables(connection: SQLiteConnection) {
      // Drops only Push, the one entity table.
      connection.execSQL("DROP TABLE IF EXISTS `Push`")
    }

    public override fun onCreate(connection: SQLiteConnection): Unit {
    }

    public override fun onOpen(connection: SQLiteConnection) {
      // Sets up change tracking on the connection each time the database opens.
      internalInitInvalidationTracker(connection)
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
      // Removes full-text-search sync triggers before migrations run; this schema declares no
      // full-text tables.
      dropFtsSyncTriggers(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection): Unit {
    }

    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
      val _columnsPush: MutableMap<String, androidx.room.util.TableInfo.Column> = LinkedHashMap<String, androidx.room.util.TableInfo.Column>()
      // The arguments are name, type, not-null flag, primary-key position and default. Here id is
      // position 1 of the key, while 0 on the other columns means they are not part of it.
      _columnsPush.put("id", androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY))
      _columnsPush.put("value", androidx.room.util.TableInfo.Column("value", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY))
      _columnsPush.put("topic", androidx.room.util.TableInfo.Column("topic", "TEXT", false, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY))
      _columnsPush.put("timestamp", androidx.room.util.TableInfo.Column("timestamp", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY))
      // Left empty because the expected table has no foreign keys, so any foreign key found on
      // disk makes the comparison fail.
      val _foreignKeysPush: MutableSet<androidx.room.util.TableInfo.ForeignKey> = mutableSetOf<androidx.room.util.TableInfo.ForeignKey>()
      val _indicesPush: MutableSet<androidx.room.util.TableInfo.Index> = mutableSetOf<androidx.room.util.TableInfo.Index>()
      // Both indexes are non-unique and ascending, matching the CREATE INDEX statements in
      // createAllTables and MIGRATION_1_2.
      _indicesPush.add(androidx.room.util.TableInfo.Index("index_Push_id", false, listOf("id"), listOf("ASC")))
      _indicesPush.add(androidx.room.util.TableInfo.Index("index_Push_timestamp", false, listOf("timestamp"), listOf("ASC")))
      val _infoPush: androidx.room.util.TableInfo = androidx.room.util.TableInfo("Push", _columnsPush, _foreignKeysPush, _indicesPush)
      // Reads the actual columns, foreign keys and indexes of Push from the open connection.
      val _existingPush: androidx.room.util.TableInfo = androidx.room.util.TableInfo.read(connection, "Push")
      // Any difference, for example timestamp being nullable on disk, returns a failed result
      // whose message prints both the expected and the found descriptions.
      if (!_infoPush.equals(_existingPush)) {
        return RoomOpenDelegate.ValidationResult(false, """
          |Push(zallevio.client.push.room.entity.RoomPush).
          | Expected:
          |""".trimMargin() + _infoPush + """
          |
          | Found:
          |""".trimMargin() + _existingPush)
      }
      return RoomOpenDelegate.ValidationResult(true, null)
    }
  }

  /**
   * No shadow or view tables exist, so only Push is tracked for invalidation.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, _viewTables, "Push")
  }

  public override fun clearAllTables() {
    // Passing false means no foreign-key handling is needed while clearing, which matches the
    // empty foreign-key set used in validation.
    super.performClear(false, "Push")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Records that DaoPush needs no type converters.
    _typeConvertersMap.put(DaoPush::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Returns no auto-migrations, so upgrades depend only on migrations added to the builder, such
    // as MIGRATION_1_2.
    val migrations: MutableList<Migration> = mutableListOf()
    return migrations
  }

  /**
   * Returns the same lazily created DAO on every call.
   */
  public override fun getPushDao(): DaoPush = _pushDao.value

  public companion object {
    private const val state: Int = 0
  }
}
