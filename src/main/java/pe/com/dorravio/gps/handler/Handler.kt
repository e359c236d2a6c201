/*
 * Declares an empty class implementing IHandler, adding no members of its own.
 */
package pe.com.dorravio.gps.handler

class Handler : pe.com.dorravio.handler.IHandler
