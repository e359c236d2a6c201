/*
 * Handles type-11 user pushes by showing one notification, clearing the database named by
 * R.string.db_name and exiting the app. The multi-process preference key_NotificationUser works as
 * a latch: it is set to "*" before anything else. While it holds a non-empty value, later user
 * pushes do nothing.
 */
package com.belrofen.taxi.dispatch.push;

import android.content.Context;

import com.belrofen.taxi.dispatch.util.UtilNotification;
import com.belrofen.taxi3555555.R;

import pe.com.selnelia.util.SDActivityGestor;
import pe.com.selnelia.util.SDPreference;
import pe.com.selnelia.util.app.SDApp;
import pe.com.renlerel.bean.push.BeanNotificationOS;

public class OSPushUsuario
{
    private static Context context;
    private static OSPushUsuario instance;

    public static OSPushUsuario getInstance(Context context) {
        if (instance == null) {
            instance = new OSPushUsuario();

            OSPushUsuario.context = context;
        }

        return instance;
    }


    public void notifyUser(BeanNotificationOS pushNotification) {
        if (SDPreference.getMultiProcessString(context,"key_NotificationUser").isEmpty()) {
            SDPreference.putMultiProcessString(context, "key_NotificationUser", "*");

            UtilNotification.fnNotificarMensaje(pushNotification, context);

            // The notification is posted before the database is cleared and the application exits.
            SDApp.clearDatabase(context, context.getString(R.string.db_name));

            SDActivityGestor gestor = new SDActivityGestor();
            gestor.exitApplication(context, false);
        }
    }
}
