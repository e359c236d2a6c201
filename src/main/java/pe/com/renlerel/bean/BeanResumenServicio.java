/*
 * Only getters are declared, so the fields are filled from outside the class and only read here;
 * an absent field stays null, 0, 0.0 or false.
 */
package pe.com.renlerel.bean;

import java.util.List;

import pe.com.selnelia.bean.SDBean;

/**
 * The summary of a finished service that the push of its end carries: addresses, payment, the
 * times and the totals to pay, and its destinations.
 */
public class BeanResumenServicio extends SDBean {

    private String dirOrigen;
    private String dirDestino;
    private int idTipoPago;
    private int tipoServicio;
    /**
     * Start and end times are kept as strings; this class parses no date format.
     */
    private String fechaInicio;
    private String fechaTermino;
    /**
     * totalPagar is stored beside the waiting, toll, parking and other charges; the class does not
     * sum them, so it holds whatever total it was given.
     */
    private double totalPagar;
    private double totalEspera;
    /**
     * The waiting minutes are a String, while the waiting charge totalEspera is a double.
     */
    private String totalMinutosEspera;
    private double totalPeaje;
    private double totalParqueo;
    private double totalOtro;
    private boolean factura;
    private List<BeanDestinoServicio> listBeanDestino;

    public String getDirOrigen() {
        return dirOrigen;
    }

    public String getDirDestino() {
        return dirDestino;
    }

    public int getIdTipoPago() {
        return idTipoPago;
    }

    public int getTipoServicio() {
        return tipoServicio;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getFechaTermino() {
        return fechaTermino;
    }

    public double getTotalPagar() {
        return totalPagar;
    }

    public double getTotalEspera() {
        return totalEspera;
    }

    public String getTotalMinutosEspera() {
        return totalMinutosEspera;
    }

    public double getTotalPeaje() {
        return totalPeaje;
    }

    public double getTotalParqueo() {
        return totalParqueo;
    }

    public double getTotalOtro() {
        return totalOtro;
    }

    public boolean isFactura() {
        return factura;
    }

    public List<BeanDestinoServicio> getListBeanDestino() {
        return listBeanDestino;
    }
}
