package pe.com.selnelia.kotlin.connect

class Constant {

    /**
     * Lifecycle of a task; it only moves forward from PENDING to RUNNING to FINISHED.
     */
    enum class Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that [CoroutineAsyncTask.onPostExecute] has finished.
         */
        FINISHED }

}
