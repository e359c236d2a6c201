package pe.com.selnelia.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The profile photos kept in the app's private image folder, one JPEG file per name.
 */
public class SDUtilImage {

    /** Name prefix of a client's photo; the client id follows it. */
    public static final String clientPrefix = "cliente_";

    /** Longest side, in pixels, of a photo after rescaleBitmap. */
    private static final int MAX_SIDE = 480;

    /** The folder that holds the photos; created when missing. */
    public static String getImageDir(Context context) {
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getNamedImagePath(Context context, String name) {
        return new File(getImageDir(context), name + ".jpg").getAbsolutePath();
    }

    /** The photo at path, or null when there is no readable image there. */
    public static Bitmap loadBitmapFromPath(String path) {
        if (path == null || !new File(path).isFile()) return null;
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

    /** The bitmap scaled down so that its longest side is at most MAX_SIDE; smaller ones stay. */
    public static Bitmap rescaleBitmap(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) return bitmap;
        float scale = (float) MAX_SIDE / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /** Writes the client's photo under its name; false when the file can't be written. */
    public static boolean saveClientPhoto(Context context, Bitmap bitmap, int idCliente) {
        try (FileOutputStream out = new FileOutputStream(getNamedImagePath(context, clientPrefix + idCliente))) {
            out.write(getBytesFromBitmap(bitmap));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
