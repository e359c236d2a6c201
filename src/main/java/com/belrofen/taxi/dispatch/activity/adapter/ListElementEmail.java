package com.belrofen.taxi.dispatch.activity.adapter;

/**
 * Un correo de la lista de prueba: color de la fila, nombre y correo.
 */
public class ListElementEmail {

    private final String color;
    private final String nombre;
    private final String email;

    public ListElementEmail(String color, String nombre, String email) {
        this.color = color;
        this.nombre = nombre;
        this.email = email;
    }
}
