/*
 * A vehicle type's id and description, write-only here: the class has setters but no getters.
 */
package pe.com.renlerel.bean;

public class BeanTipoVehiculo {

    private String descripcion;
    private int idTipoVehiculo;

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdTipoVehiculo(int idTipoVehiculo) {
        this.idTipoVehiculo = idTipoVehiculo;
    }

}
