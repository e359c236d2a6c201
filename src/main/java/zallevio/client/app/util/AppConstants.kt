package zallevio.client.app.util

/**
 * Intent extra keys of the cost-centre screen: the flow name, the booking for another user and
 * the chosen cost centre id, which also comes back as the result.
 */
object AppConstants {
    const val RFRX_KEY = "RFRX_KEY"
    const val RFRX_TRIP_ID = "RFRX_TRIP_ID"
    const val RFRX_COST_CENTER_ID = "RFRX_COST_CENTER_ID"
}
