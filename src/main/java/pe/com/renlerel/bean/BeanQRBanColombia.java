package pe.com.renlerel.bean;

/**
 * The driver's Bancolombia payment QR: the SVG document as bytes.
 */
public class BeanQRBanColombia {
    private byte[] qrImage;

    public byte[] getQrImage() {
        return qrImage;
    }
}
