/*
 * Declares ExtraKeys as an empty class without members.
 */
package zallevio.client.logic.util

class ExtraKeys
