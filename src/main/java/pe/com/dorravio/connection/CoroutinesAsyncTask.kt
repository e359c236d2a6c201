package pe.com.dorravio.connection

/**
 * The task that NXConnection runs: the coroutine AsyncTask of pe.com.renlerel.async.
 */
typealias CoroutinesAsyncTask<Params, Progress, Result> = pe.com.renlerel.async.CoroutineAsyncTask<Params, Progress, Result>
