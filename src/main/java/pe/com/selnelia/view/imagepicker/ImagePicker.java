package pe.com.selnelia.view.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.InputStream;

/**
 * Picks a photo for the profile: a chooser between the gallery and the camera, answered to the
 * activity under request code 234 (PICK_IMAGE_ID), read back as a Bitmap.
 */
public class ImagePicker {

    public static final int PICK_IMAGE_ID = 234;

    public static void pickImage(Activity activity, String title) {
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(pick, title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        activity.startActivityForResult(chooser, PICK_IMAGE_ID);
    }

    /**
     * The picked image: the gallery's one read from its uri, or the camera's picture in the
     * result's "data" extra. Null when nothing was picked or it can't be read.
     */
    public static Bitmap getImageFromResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_ID || resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        Uri uri = data.getData();
        if (uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("ImagePicker", "getImageFromResult: " + e.getMessage());
                return null;
            }
        }
        Object picture = data.getExtras() != null ? data.getExtras().get("data") : null;
        return picture instanceof Bitmap ? (Bitmap) picture : null;
    }
}
