package pe.com.selnelia.bean;

/**
 * Base of the beans that the server answers with: the outcome code (ConfiguracionLib's
 * EnumServerResponse codes) and the server's message.
 */
public class BeanHTTP extends SDBean {
    private int idResultado;
    private String resultado;

    public int getIdResultado() {
        return idResultado;
    }

    public void setIdResultado(int idResultado) {
        this.idResultado = idResultado;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }
}
