/*
 * Declares PreferencesName as an empty class without members.
 */
package zallevio.client.logic.util

class PreferencesName
