package pe.com.renlerel.listener.observable;

import java.util.Observable;

/**
 * Hands the screens that observe it the code of a verification SMS that has arrived (or the phone number it came from).
 */
public class ObservableSMS extends Observable {

    private static ObservableSMS instance;

    public static synchronized ObservableSMS getInstance() {
        if (instance == null) {
            instance = new ObservableSMS();
        }
        return instance;
    }

    public void updateValue(Object value) {
        setChanged();
        notifyObservers(value);
    }
}
