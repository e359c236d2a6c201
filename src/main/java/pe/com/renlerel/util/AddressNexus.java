package pe.com.renlerel.util;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * The readable part of a geocoder's address (its lines, place names and position), so that it can
 * be written as JSON.
 */
public class AddressNexus {
    private final List<String> lineas = new ArrayList<>();
    private final String localidad;
    private final String sublocalidad;
    private final String calle;
    private final double latitud;
    private final double longitud;

    public AddressNexus(Address address) {
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lineas.add(address.getAddressLine(i));
        }
        localidad = address.getLocality();
        sublocalidad = address.getSubLocality();
        calle = address.getThoroughfare();
        latitud = address.getLatitude();
        longitud = address.getLongitude();
    }
}
