/*
 * Activity base that, on creation, locks phones to portrait and lets tablets rotate with the
 * sensor, judging a tablet by the configured screen size class.
 */
package com.belrofen.taxi.dispatch.activity.custom;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import pe.com.selnelia.actividad.SDCompactActivity;

public class SDCompactActivityCustom extends SDCompactActivity {

   private boolean isTablet() {
      int screenLayout = getResources().getConfiguration().screenLayout;
      int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

      // Size classes rise from small (1) to xlarge (4), so this is true only for large (3) and
      // xlarge screens.
      return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(isTablet()) {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
      }else{
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
   }
}
