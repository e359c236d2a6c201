package pe.com.renlerel.bean;

/**
 * One parameter of the server's settings: its code and value.
 */
public class GrParametro {
    private String codParametro;
    private String valor;

    public String getCodParametro() {
        return codParametro;
    }

    public String getValor() {
        return valor;
    }
}
