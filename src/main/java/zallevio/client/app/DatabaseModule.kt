package zallevio.client.app

/**
 * Built lazily by ApplicationClass (deferredInit); the database itself is opened by
 * AppInitializer through ServiceLocator, so this holds nothing yet.
 */
class DatabaseModule
