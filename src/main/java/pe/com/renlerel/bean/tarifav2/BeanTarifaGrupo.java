/*
 * Mutable data holder for a group, carrying a text name, a numeric id, a title and a list of
 * service-detail entries through plain getters and setters; its text form is the name alone.
 */
package pe.com.renlerel.bean.tarifav2;

import java.util.List;

import pe.com.selnelia.bean.BeanHTTP;
import pe.com.renlerel.bean.solicitarServicio.BeanDetalleTipoServicio;

public class BeanTarifaGrupo extends BeanHTTP {
    private String grupo;
    private int idGrupo;
    /**
     * The setter stores the caller's list as given, so later changes to that list are visible
     * here; it stays null until set.
     */
    private List<BeanDetalleTipoServicio> listTipoVehServicio;
    private String titulo;

    public String getGrupo() {
        return grupo;
    }

    public int getIdGrupo() {
        return idGrupo;
    }

    public List<BeanDetalleTipoServicio> getListTipoVehServicio() {
        return listTipoVehServicio;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public void setIdGrupo(int idGrupo) {
        this.idGrupo = idGrupo;
    }

    public void setListTipoVehServicio(List<BeanDetalleTipoServicio> listTipoVehServicio) {
        this.listTipoVehServicio = listTipoVehServicio;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    @Override
    public String toString() {
        // Returns the name only, so a list of groups shows names; null if the name was never set.
        return grupo;
    }
}
