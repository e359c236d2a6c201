package pe.com.renlerel.retrofit.request

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import pe.com.renlerel.async.CoroutineAsyncTask
import pe.com.renlerel.util.Util
import pe.com.selnelia.util.SDPreference
import timber.log.Timber

/**
 * Asks the server for the map style (Google Maps style JSON) and keeps it in the preferences
 * under [KEY_MAP_STYLE]. A failed or empty answer keeps the style stored before.
 */
class HttpMapStyle : CoroutineAsyncTask<Context, Void, String>() {

    private lateinit var context: Context

    override fun doInBackground(vararg params: Context): String? {
        context = params[0].applicationContext
        return try {
            val request = Request.Builder().url(Util.getServerUrl(context) + PATH).build()
            OkHttpClient().newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    override fun onPostExecute(result: String?) {
        if (!result.isNullOrBlank()) {
            SDPreference.putString(context, KEY_MAP_STYLE, result)
        }
    }

    companion object {
        const val KEY_MAP_STYLE = "KEY_MAP_STYLE"
        private const val PATH = "api/service/wmEstiloMapa"
    }
}
