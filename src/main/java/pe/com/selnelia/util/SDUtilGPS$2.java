/*
 * Click listener that opens the system location source settings screen through context and then
 * dismisses dialog.
 */
package pe.com.selnelia.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import pe.com.selnelia.view.SDAlertDialogYesNo;

class SDUtilGPS$2 implements View.OnClickListener {

        /**
         * Both fields must be assigned before a click arrives, since onClick uses them without
         * checks.
         */
        Context context;
        SDAlertDialogYesNo dialog;

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(intent);
            dialog.dismiss();
        }}
