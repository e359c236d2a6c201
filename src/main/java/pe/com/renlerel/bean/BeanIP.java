package pe.com.renlerel.bean;

/**
 * The device's public IP as ipify answers it ({"ip": "..."}).
 */
public class BeanIP {
    private String ip;
}
