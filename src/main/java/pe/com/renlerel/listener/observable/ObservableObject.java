package pe.com.renlerel.listener.observable;

import java.util.Observable;

/**
 * Hands the screens that observe it a push about the service in progress (its state changed).
 */
public class ObservableObject extends Observable {

    private static ObservableObject instance;

    public static synchronized ObservableObject getInstance() {
        if (instance == null) {
            instance = new ObservableObject();
        }
        return instance;
    }

    public void updateValue(Object value) {
        setChanged();
        notifyObservers(value);
    }
}
