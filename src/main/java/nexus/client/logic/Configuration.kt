/*
 * Declares a singleton object with no members or state.
 */
package nexus.client.logic

object Configuration
