package pe.com.renlerel.bean.bean;

/**
 * The server's error answer (password and promotion calls): the error code that UtilError turns
 * into a message.
 */
public class BeanServerError {
    private int codeError;

    public int getCodeError() {
        return codeError;
    }
}
