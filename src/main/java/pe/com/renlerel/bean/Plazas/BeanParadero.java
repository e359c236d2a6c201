/*
 * A stop within a plaza: its id, the id of the plaza it belongs to, a name, a description and an
 * image URL, set through setters only.
 */
package pe.com.renlerel.bean.Plazas;

public class BeanParadero {

    private String descripcion;
    private int idParadero;
    /**
     * Shares the idPlaza key with BeanPlazas and BeanPlazaPunto; nothing here checks that a plaza
     * with this id exists.
     */
    private int idPlaza;
    private String nombre;
    private String urlImagen;

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdParadero(int idParadero) {
        this.idParadero = idParadero;
    }

    public void setIdPlaza(int idPlaza) {
        this.idPlaza = idPlaza;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setUrlImagen(String urlImagen) {
        this.urlImagen = urlImagen;
    }

}
