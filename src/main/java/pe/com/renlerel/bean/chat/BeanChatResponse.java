package pe.com.renlerel.bean.chat;

import java.util.ArrayList;

import pe.com.selnelia.bean.BeanHTTP;

/**
 * The server's answer to the chat calls: the ride's messages.
 */
public class BeanChatResponse extends BeanHTTP {
    private ArrayList<BeanChat> mensajes;

    public ArrayList<BeanChat> getMensajes() {
        return mensajes;
    }
}
