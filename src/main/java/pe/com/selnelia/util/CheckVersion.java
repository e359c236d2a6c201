/*
 * Background task that reads the installed app's versionName from PackageManager and scrapes the
 * version shown on its Play Store page with Jsoup, putting both strings into one Result.
 * doInBackground fills the Result off the UI thread, and onPostExecute then hands it to the
 * listener. setListener must be called before the task finishes, or the result is dropped. A
 * failed lookup is printed and leaves that version as the empty string set by the Result
 * constructor.
 */
package pe.com.selnelia.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class CheckVersion extends AsyncTask<Void, Void, CheckVersion.Result> {

 private Context context;
 private ITaskComplete listener;
 private Result result;
 /**
  * The eighth element that matches this CSS selector is read as the store version.
  */
 private final String versionSelector = ".hAyfc .htlgb";
 /**
  * The package name replaces %s in this URL.
  */
 private final String playStoreUrl = "http://play.google.com/store/apps/details?id=%s&hl=en";
 private final String referrerUrl = "http://www.google.com";
 private final int timeoutMs = 40000; //40 seconds
 private final String userAgent = "Mozilla/5.0 (Windows; U; WindowsNT 5.1; es-ES; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6";

 public CheckVersion(Context context){
  this.context = context;
  this.result = new Result(this.context);
 }

 @Override
 protected Result doInBackground(Void... params) {

  /**
   * GET INSTALLED VERSION
   */
  try {
   PackageManager packageManager = this.context.getPackageManager();
   PackageInfo packageInfo = null;
   // Flag 0 asks for no extra package data, since only versionName is read.
   packageInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
   this.result.setInstalledVersion(packageInfo.versionName);
  } catch (PackageManager.NameNotFoundException e) {
   e.printStackTrace();
  }

  /**
   *GET VERSION FROM GOOGLE STORE
   */
  try {
   // Get the element container from play store
   Document document = Jsoup.connect(buildPlayStoreUrl()).timeout(timeoutMs).userAgent(userAgent).referrer(referrerUrl).get();
   // get(7) picks the eighth match; a page with fewer matches throws, the catch below absorbs it,
   // and the store version stays empty.
   Element element = document.select(versionSelector).get(7);
   String _storeVersion = element.ownText();
   this.result.setStoreVersion(_storeVersion);
  } catch (Exception e) {
   e.printStackTrace();
  }
  return result;

 }
 public String buildPlayStoreUrl(){
  return String.format(this.playStoreUrl,this.context.getPackageName());
 }
 @Override
 protected void onPostExecute(Result result) {
  // onPostExecute runs on the UI thread; with no listener set, the result is discarded.
  if(this.listener!=null){
   this.listener.onTaskComplete(result);
  }
 }

 public CheckVersion setListener(ITaskComplete listener) {
  this.listener = listener;
  return this;
 }

 /**
  * A non-static inner class, so creating one needs an enclosing CheckVersion instance.
  */
 public class Result{

  private String installedVersion;
  private String storeVersion;
  private Context context;

  public Result(Context context, String storeVersion, String installedVersion){
   this.context = context;
   this.storeVersion = storeVersion;
   this.installedVersion = installedVersion;
  }

  public Result(Context context){
   this(context, "", "");
  }

  /**
   * Strips non-digits and appends zeros to the shorter string until the lengths match, so "1.2.10"
   * and "1.3" become "1210" and "1300". Only the padded side is stored back, or the installed side
   * on a tie; the other keeps its original text.
   */
  private void padVersions(){
   String installedVersion = stripNonDigits(getInstalledVersion());
   String storeVersion = stripNonDigits(getStoreVersion());

   if(installedVersion.length() > storeVersion.length()){
    while(installedVersion.length() > storeVersion.length()){
     storeVersion = storeVersion.concat("0");
    }
    setStoreVersion(storeVersion);
   }else{
    while(storeVersion.length() > installedVersion.length()){
     installedVersion = installedVersion.concat("0");
    }
    setInstalledVersion(installedVersion);
   }
  }

  public String getStoreVersion() {
   return storeVersion;
  }

  public String getInstalledVersion() {
   return installedVersion;
  }

  /**
   * Compares the numeric components in order, then pads the versions. 1.2.10 < 1.3, so the example
   * above reports an update. If both versions are empty, the result is false.
   */
  public boolean isUpdateAvailable(){
   // Leading non-digits are dropped before splitting, so "v1.2" yields [1, 2] instead of an empty
   // first part; split also drops trailing empty parts.
   String[] installed = getInstalledVersion().replaceFirst("^\\D+", "").split("\\D+");
   String[] store = getStoreVersion().replaceFirst("^\\D+", "").split("\\D+");
   // Runs after both arrays are built, so this comparison uses the original strings, while the
   // getters afterwards return the padded digit-only form.
   padVersions();
   for(int i = 0; i < Math.max(installed.length, store.length); i++){
    // A missing part counts as 0, so 1.2 and 1.2.0 compare equal.
    long installedPart = i < installed.length ? toNumber(installed[i]) : 0;
    long storePart = i < store.length ? toNumber(store[i]) : 0;
    if(installedPart != storePart){
     return installedPart < storePart;
    }
   }
   return false;
  }

  public long toNumber(String data){
   // An empty digit string, or one too large for a long, makes Long.valueOf throw and is read as
   // 0.
   data = data.replaceAll("\\D+","");
   long result = 0;
   try{
    result = Long.valueOf(data);
   }catch (Exception ex){
    result = 0;
   }
   return result;
  }

  public String stripNonDigits(String data){
   return data.replaceAll("\\D+","");
  }

  public void setStoreVersion(String storeVersion) {
   this.storeVersion = storeVersion;
  }

  public void setInstalledVersion(String installedVersion) {
   this.installedVersion = installedVersion;
  }
 }
 /**
  * Called from onPostExecute on the UI thread with the filled Result.
  */
 public interface ITaskComplete{
  public void onTaskComplete(Result result);
 }
}
