package nexus.client.push.room.dao

/**
 * DaoBase
 */
interface DaoBase<T> {
  /**
   * Insert an object in the database.
   *
   * @param beanTable the object to be inserted.
   *
   * @return The SQLite row id
   */
  fun insert(beanTable: Any?): Long
}
