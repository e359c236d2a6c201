/*
 * Keeps a registry of repeating jobs keyed by an integer process id. Each job is a main-looper
 * Handler paired with a Runnable that runs the lambda and then reposts itself after the interval.
 * subJobStart and subJobPause post or remove that Runnable. subJobDestroy cancels every job and
 * clears both maps, so the same ids can be created again.
 */
package pe.com.dorravio.handler

import android.os.Handler
import android.os.Looper
import pe.com.dorravio.NexusCore

@NexusCore
class NexHandler: IHandler {

    private  val mapHandler =  HashMap<Int,Handler>()
    private  val mapRunnable =  HashMap<Int, Runnable>()

    fun subJobCreate(process:Int, timeMilliSeconds: Int, method:() -> Unit, autoStart:Boolean=false){
        // A repeated id is ignored, so the first interval and lambda stay in effect.
        if(!mapHandler.containsKey(process)){
            val handler = Handler(Looper.getMainLooper())
            val rn: Runnable = object : Runnable {
                override fun run() {
                    method()
                    // Put the task back in the queue for next update time
                    handler.postDelayed(this, timeMilliSeconds.toLong())
                }
            }
            mapHandler[process]= handler
            mapRunnable[process]= rn
            if(autoStart) {
                // Posting runs the lambda at once, and later runs follow every interval.
                handler.post(rn)
            }

        }
    }

    fun subJobDestroy(){
        val e = mapHandler.entries.iterator()
        while (e.hasNext()) {
            val pair = e.next()
            val key = pair.key
            val value = pair.value
            val rn = mapRunnable[key]
            if(rn!=null){
                value.removeCallbacks(rn)
            }
        }

        mapHandler.clear()
        mapRunnable.clear()

    }
    
    fun subJobMethod(process: Int){
        
    }

    fun subJobPause(process: Int){
        if(mapHandler.containsKey(process)){
            val handler = mapHandler[process]
            if(handler!=null){
                val rn = mapRunnable[process]
                if(rn!=null){
                    handler.removeCallbacks(rn)
                }
            }
        }
    }

    fun subJobStart(process: Int){
        if(mapHandler.containsKey(process)){
            // Removing pending callbacks first stops a second start from running two copies of the
            // loop.
            subJobPause(process)
            val handler = mapHandler[process]
            if(handler!=null){
                val rn = mapRunnable[process]
                if(rn!=null){
                    handler.post(rn)
                }
            }
        }
    }

}
