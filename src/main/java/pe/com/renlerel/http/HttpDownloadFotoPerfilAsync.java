/*
 * Downloads a profile photo on a coroutine task and draws it into the given ImageView.
 * doInBackground performs the blocking server call and returns the bean, or null on any non-200
 * status or exception. onPostExecute hands its result to onCancelled, so a finished download and a
 * cancelled task with a result share the same display logic.
 */
package pe.com.renlerel.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import pe.com.selnelia.bean.BeanMapper;
import pe.com.selnelia.util.SDUtilImage;
import pe.com.selnelia.util.converter.SDGsonConverterFactory;
import pe.com.renlerel.async.CoroutineAsyncTask;
import pe.com.renlerel.bean.BeanFotoPerfil;
import pe.com.renlerel.util.Util;

import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("WeakerAccess")
public class HttpDownloadFotoPerfilAsync extends CoroutineAsyncTask<Void, BeanFotoPerfil, BeanFotoPerfil> {

    private BeanFotoPerfil fotoPerfil;
    private Context context;
    private ImageView imageView;

    public HttpDownloadFotoPerfilAsync(Context context, BeanFotoPerfil fotoPerfil, ImageView imageView) {
        this.context = context;
        this.fotoPerfil = fotoPerfil;
        this.imageView = imageView;
    }

    @Override
    protected BeanFotoPerfil doInBackground(Void... params) {
        return downloadPhoto();
    }

    @Override
    protected void onPostExecute(BeanFotoPerfil bean) {
        // Routing the result through onCancelled keeps the bitmap handling in a single place.
        onCancelled(bean);
    }

    @Override
    protected void onCancelled(BeanFotoPerfil bean) {
        // The image is shown only when the result id equals 2 and an image payload is present; a
        // null bean, any other id or a null image leaves the view unchanged.
        if (bean != null && bean.getIdResultado() == 2) {
            if (bean.getImage() != null) {
                Bitmap bitmap = SDUtilImage.decodeBitmap(bean.getImage());
                this.imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Performs the same server request as the HttpConexion photo download but dispatches nothing
     * itself; every failure collapses into a null return.
     */
    protected BeanFotoPerfil downloadPhoto() {
        try {
            String serverURL = Util.getServerUrl(this.context);
            OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            Log.i(this.getClass().getSimpleName(), "suConnectHttp URL: " + serverURL+"api/service/wmDescargarFotoPerfil");
            Log.i(this.getClass().getSimpleName(), "BeanFoto: " + BeanMapper.toJson(this.fotoPerfil));
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(serverURL)
                    .addConverterFactory(SDGsonConverterFactory.createDefault())
                    .client(client)
                    .build();

            STLogicRetrofit service = retrofit.create(STLogicRetrofit.class);
            Response<BeanFotoPerfil> response = service.descargarFoto(this.fotoPerfil).execute();
            if (response.code() == 200) {
                return response.body();
            }
            return null;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
