package zallevio.client.push.room.repository

import zallevio.client.push.room.PushDatabase

/**
 * @param database database for the received pushes
 */
class PushRepository(val database: PushDatabase)
