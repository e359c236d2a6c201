package pe.com.renlerel.bean.contacto;

import android.graphics.Bitmap;

import pe.com.selnelia.bean.SDBean;

public class BeanContacto extends SDBean {

    private boolean activo;
    /** The client who keeps this contact. */
    private int idCliente;
    private String nombre;
    private String telefono;
    /** The phone's contact id (ContactsContract.Contacts._ID); 0 for a typed contact. */
    private long id;
    /** A photo held in memory only; the stored JSON of the contacts leaves it out. */
    private transient Bitmap fotoBitmap;

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Bitmap getFotoBitmap() {
        return fotoBitmap;
    }

    public void setFotoBitmap(Bitmap fotoBitmap) {
        this.fotoBitmap = fotoBitmap;
    }

}
