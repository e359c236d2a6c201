package pe.com.selnelia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The client's photos kept in the application's own image folder, each under a name (the client's
 * is clientPrefix and its id), and the bitmaps read from, written to and sent as bytes.
 */
public class SDUtilImage {

    public static final String clientPrefix = "cliente_";

    /** The widest side a photo keeps once rescaled. */
    private static final int LADO_MAXIMO = 640;

    public static String getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "imagenes");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getNamedImagePath(Context context, String name) {
        return new File(getImageDir(context), name + ".jpg").getAbsolutePath();
    }

    /** The image at the path, or null when there is none. */
    public static Bitmap loadBitmapFromPath(String path) {
        if (path == null || !new File(path).exists()) return null;
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeBitmap(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public static byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Scales the bitmap down, keeping its proportions, so that no side is wider than LADO_MAXIMO. */
    public static Bitmap rescaleBitmap(Bitmap bitmap) {
        int lado = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (lado <= LADO_MAXIMO) return bitmap;
        float escala = (float) LADO_MAXIMO / lado;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * escala),
                Math.round(bitmap.getHeight() * escala), true);
    }

    /** Writes the client's photo in its place; false when it could not be written. */
    public static boolean saveClientPhoto(Context context, Bitmap bitmap, int idCliente) {
        try (OutputStream out = new FileOutputStream(getNamedImagePath(context, clientPrefix + idCliente))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception ex) {
            Log.e("SDUtilImage", "saveClientPhoto: " + ex.getMessage());
            return false;
        }
    }
}
