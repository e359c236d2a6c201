/*
 * Declares AppResetter as a class with no constructor parameters or members.
 */
package zallevio.client.app.compose.core.utils

class AppResetter
