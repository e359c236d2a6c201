/*
 * A Room database over client, push and topic tables, reached through a lazily built singleton for
 * the whole process. deleteAllData empties the three tables one after another through their DAOs.
 */
package nexus.client.push.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import nexus.client.push.room.dao.DaoClient
import nexus.client.push.room.dao.DaoPush
import nexus.client.push.room.dao.DaoTopic
import nexus.client.push.room.entity.RoomClient
import nexus.client.push.room.entity.RoomPush
import nexus.client.push.room.entity.RoomTopic
import pe.com.dorravio.NexApplication

/**
 * Database
 */
@Database(entities = [RoomClient::class, RoomPush::class, RoomTopic::class], version = 1)
abstract class PushDatabase : RoomDatabase() {

  abstract fun getClientDao(): DaoClient
  abstract fun getPushDao(): DaoPush
  abstract fun getTopicDao(): DaoTopic

  fun deleteAllData() {
    getPushDao().deleteAll()
    getTopicDao().deleteAll()
    getClientDao().deleteAll()
  }

  companion object {
    /**
     * Makes a write to INSTANCE visible to other threads, which the unlocked first read below
     * relies on.
     */
    @Volatile
    private var INSTANCE: PushDatabase? = null

    /**
     * Gets the PushDatabase singleton.
     *
     * @return a PushDatabase
     */
    fun getOrCreateDatabase(): PushDatabase {
      // After the instance is built, the fast path skips the lock. The second null check inside
      // synchronized stops two threads that both saw null from each building a database.
      return INSTANCE ?: synchronized(this) {
        // When the schema version changes and no migration is given, Room drops and recreates the
        // tables, so stored rows are lost.
        val database = INSTANCE ?: Room.databaseBuilder(
          NexApplication.getAppContext(),
          PushDatabase::class.java,
          "PushDatabase"
        ).fallbackToDestructiveMigration()
          // PushDao is called synchronously, from the main thread too (the sign-out's clearAll).
          .allowMainThreadQueries()
          .build()
        INSTANCE = database
        database
      }
    }
  }
}
