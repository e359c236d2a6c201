/*
 * Declares ExtraKeys, a singleton object that as written holds no keys or other members.
 */
package nexus.client.logic.util

object ExtraKeys {

}
