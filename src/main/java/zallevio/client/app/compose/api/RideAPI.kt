/*
 * Declares RideAPI as an interface that has no members of its own.
 */
package zallevio.client.app.compose.api

interface RideAPI
