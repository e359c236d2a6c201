package pe.com.renlerel.bean.contacto;

import pe.com.selnelia.bean.SDBean;

public class BeanContacto extends SDBean {

    private boolean activo;
    private String nombre;
    private String telefono;

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

}
