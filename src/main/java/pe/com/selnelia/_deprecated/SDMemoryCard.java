/*
 * Defines an enum of two storage locations. Each pairs the external storage root path with a
 * folder name: the first has an empty folder, the second a named one.
 */
package pe.com.selnelia._deprecated;

import android.os.Environment;

public class SDMemoryCard {

    public enum PATH {
        /**
         * Environment.getExternalStorageDirectory() runs once, when the enum class initializes, so
         * both constants keep the path found at that moment.
         */
        DEFAULT_PATH(Environment.getExternalStorageDirectory().toString(),""),
        PATH_PHOTO_APP(Environment.getExternalStorageDirectory().toString(),"AloApp");

        private String directory;
        private String folder;
        PATH(String directory, String folder){
            this.directory = directory;
            this.folder = folder;
        }
    }

}
