package zallevio.client.logic

/**
 * Empty class with no members, so instances carry no state.
 */
class Configuration
