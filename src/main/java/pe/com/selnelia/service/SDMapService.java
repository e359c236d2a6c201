/*
 * Adds the callbacks of LocationAssistant_v2.Listener on top of SDService's request and dialog
 * handling. Every callback body is empty, so new locations, permission prompts, settings requests,
 * detected mock locations and errors arrive but change nothing. A subclass must override a
 * callback, or its body here must be filled, before any location event has an effect.
 */
package pe.com.selnelia.service;

import android.content.DialogInterface;
import android.location.Location;
import android.view.View;

import pe.com.selnelia.location.LocationAssistant_v2;

public class SDMapService extends SDService implements LocationAssistant_v2.Listener {

 @Override
 public void onExplainLocationPermission() {

 }

 @Override
 public void onNeedLocationPermission() {

 }

 @Override
 public void onLocationPermissionPermanentlyDeclined(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {

 }

 @Override
 public void onFallBackToSystemSettings(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {

 }

 @Override
 public void onNewLocationAvailable(Location location) {

 }

 @Override
 public void onMockLocationsDetected(View.OnClickListener fromView, DialogInterface.OnClickListener fromDialog) {

 }

 @Override
 public void onError(LocationAssistant_v2.ErrorType type, String message) {

 }

 @Override
 public void onNeedLocationSettingsChange() {

 }
}
