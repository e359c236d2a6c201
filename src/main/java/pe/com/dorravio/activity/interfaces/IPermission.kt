/*
 * Marker interface with no members; it only tags implementing classes.
 */
package pe.com.dorravio.activity.interfaces

interface IPermission
