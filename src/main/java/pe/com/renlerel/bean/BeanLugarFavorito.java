package pe.com.renlerel.bean;

/**
 * A favourite place of the masters data: its name and address.
 */
public class BeanLugarFavorito {
    private int idLugarFavorito;
    private String nombre;
    private String direccion;

    public int getIdLugarFavorito() {
        return idLugarFavorito;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDireccion() {
        return direccion;
    }
}
