package zallevio.client.logic.net.retrofit

/**
 * Контракт отмены запроса.
 */
interface CancelableRequest {
    /**
     * Implementations stop the in-flight request this object stands for.
     */
    fun cancel()
}
