package pe.com.renlerel.bean;

import java.util.List;

/**
 * An answer of the older services: a result code, its message and the rows.
 */
public class BeanRespuesta {
    private int codigo;
    private String mensaje;
    private List<Object> lista;

    public int getCodigo() {
        return codigo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public List<Object> getLista() {
        return lista;
    }
}
