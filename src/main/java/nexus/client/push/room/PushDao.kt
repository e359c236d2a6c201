/*
 * Wraps the PushDatabase singleton, taken when this object is first used, with synchronous calls
 * that clear all tables, read a push by id or save one through replacePush.
 */
package nexus.client.push.room

import nexus.client.push.room.entity.RoomPush

object PushDao {
  private val database = PushDatabase.getOrCreateDatabase()

  fun clearAll() {
    database.deleteAllData()
  }

  fun getPushById(id: String): RoomPush? {
    return database.getPushDao().get(id)
  }

  fun savePush(push: RoomPush) {
    database.getPushDao().replacePush(push)
  }
}
