/*
 * Declares an empty AppTheme class with no members or behavior.
 */
package zallevio.client.app.compose.theme

class AppTheme
