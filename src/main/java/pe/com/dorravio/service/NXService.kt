package pe.com.dorravio.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import pe.com.dorravio.connection.IConnection
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.handler.IHandler
import pe.com.dorravio.handler.NexHandler

/**
 * Clase base para todos los servicios en Nexus.
 * Implementa las interfaces necesarias para comunicación HTTP y gestión de handlers.
 * Extiende de Service para proporcionar la funcionalidad básica de un servicio Android.
 */
open class NXService : Service(), IConnection, IHandler {

    /**
     * Lazy initialization del handler para procesamiento de mensajes.
     * Se inicializa cuando se accede por primera vez.
     */
    private val handler by lazy { NexHandler() }

    /**
     * Implementación por defecto que no permite enlazar el servicio.
     * @param intent El Intent usado para enlazar el servicio
     * @return Siempre null
     */
    override fun onBind(intent: Intent?): IBinder? {
        // Returning null means bindService never obtains a binder, so this class works only as a
        // started service. Subclasses that need binding must override onBind. The progress and
        // subHttpResponse callbacks below are empty, so HTTP responses and progress events have no
        // effect unless a subclass overrides them.
        return null
    }

    /**
     * Callback para mostrar diálogos de progreso asociados a procesos específicos.
     * Implementación vacía para ser sobrescrita por subclases si es necesario.
     *
     * @param process Identificador del proceso que requiere mostrar progreso
     * @param message Mensaje opcional a mostrar junto al indicador de progreso
     */
    override fun showProgressDialog(process: Any, message: String?) {
    }

    /**
     * Callback para cerrar diálogos de progreso.
     * Implementación vacía para ser sobrescrita por subclases si es necesario.
     *
     * @param process Identificador del proceso cuyo progreso ya no se muestra
     */
    override fun closeProgressDialog(process: Any) {
    }

    /**
     * Callback para manejar respuestas HTTP.
     * Implementación vacía para ser sobrescrita por subclases que realizan peticiones HTTP.
     *
     * @param nxConnectionObject Objeto con los datos de respuesta HTTP
     */
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
    }

}
