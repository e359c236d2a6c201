/*
 * Raw-typed background task whose doInBackground does nothing and returns null.
 */
package pe.com.renlerel.async;

public class AsyncGuardarDescargaMaestro extends CoroutineAsyncTask {


    @Override
    protected Object doInBackground(Object[] args) {
        return null;
    }

}
