package pe.com.renlerel.util;

/** What the place search is for: placing the origin or the destination, first or again. */
public enum SearchType {
    UBICAR_ORIGEN, UBICAR_DESTINO, UBICAR_MULTIDESTINO, SOLICITAR_SERVICIO, RESELECCIONAR_ORIGEN, RESELECCIONAR_DESTINO
}
