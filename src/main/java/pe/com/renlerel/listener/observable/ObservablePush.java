package pe.com.renlerel.listener.observable;

import java.util.Observable;

/**
 * Hands the screens that observe it a driver's chat message that a push brought.
 */
public class ObservablePush extends Observable {

    private static ObservablePush instance;

    public static synchronized ObservablePush getInstance() {
        if (instance == null) {
            instance = new ObservablePush();
        }
        return instance;
    }

    public void updateValue(Object value) {
        setChanged();
        notifyObservers(value);
    }
}
