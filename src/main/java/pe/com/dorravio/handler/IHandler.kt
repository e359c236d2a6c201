/*
 * Memberless marker interface, usable only as a type to tag classes.
 */
package pe.com.dorravio.handler

interface IHandler
