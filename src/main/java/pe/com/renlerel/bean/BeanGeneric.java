package pe.com.renlerel.bean;

import java.util.HashMap;
import java.util.List;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's generic answer: a single value (an id, or a JSON text), named values (e.g.
 * "idservicio", "estado", "conductoresnotificados") and a list of rows.
 */
public class BeanGeneric extends BeanHTTP {
    private String value;
    private HashMap<String, String> values;
    private List<Object> list;
    private BeanServicioEnCurso servicio; public BeanServicioEnCurso getServicio() { return servicio; }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public HashMap<String, String> getValues() {
        return values;
    }

    public void setValues(HashMap<String, String> values) {
        this.values = values;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
