/*
 * Binds chat messages to a RecyclerView list. Each item's createdDate becomes a device-local
 * timestamp string, which goes to DateTimeHelper.getTime and is shown in either the own-message
 * bubble or the guest bubble. isUtcTimestamp chooses how the view holder parses the date, and the
 * nested diff callback is the kind of comparer the constructor takes.
 */
package zallevio.client.app.activity.chat.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.zallevio.core.adapter.BaseListAdapter
import com.zallevio.core.adapter.BaseViewHolder
import com.zallevio.core.utils.date.DateTimeHelper

import zallevio.client.app.databinding.ItemMessageBinding
import zallevio.client.logic.model.bean.ongoing.BeanOngoingMessageResponse

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AdapterMessage(callback: DiffUtil.ItemCallback<BeanOngoingMessageResponse>) :
    BaseListAdapter<BeanOngoingMessageResponse>(callback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<BeanOngoingMessageResponse> {
        return ViewHolder(
            ItemMessageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ),
            this
        )
    }

    class ViewHolder(val binding: ItemMessageBinding, message: AdapterMessage) :
        BaseViewHolder<BeanOngoingMessageResponse>(binding.root, message) {

        /**
         * Returns true only when the timestamp carries a zero offset. A value ending in Z or
         * +00:00 gives true, +02:00 gives false, and text without any offset fails both parses and
         * gives false. Null becomes an empty string, which neither parser accepts, so it also
         * gives false.
         */
        private fun isUtcTimestamp(timestamp: String?): Boolean {
            return try {
                // Tentativo con ZonedDateTime
                val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
                val zonedDateTime = ZonedDateTime.parse(timestamp.orEmpty(), formatter)
                // A trailing Z parses to the UTC offset, whose id is Z, and the seconds check also
                // catches a written-out +00:00.
                zonedDateTime.zone.id == "Z" || zonedDateTime.offset.totalSeconds == 0
            } catch (ex: DateTimeParseException) {
                // A second attempt uses the offset-only ISO format, and only its failure makes the
                // result false.
                try {
                    // Tentativo con OffsetDateTime se fallisce
                    val offsetDateTime = OffsetDateTime.parse(timestamp.orEmpty(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                    offsetDateTime.offset.totalSeconds == 0
                } catch (ex: DateTimeParseException) {
                    false
                }
            }
        }

        override fun bind(position: Int, current: BeanOngoingMessageResponse, next: BeanOngoingMessageResponse?, previous: BeanOngoingMessageResponse?) {
            val message = current as BeanOngoingMessageResponse
            val nextMessage = next as BeanOngoingMessageResponse?
            val previousMessage = previous as BeanOngoingMessageResponse?
            val date = message.createdDate
            val isUtcTimestamp = isUtcTimestamp(date)

            // Formats in the device's default time zone, so both branches below produce a local
            // wall-clock string with no offset.
            val outputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val rawDate = date ?: ""
            // SimpleDateFormat.parse stops after the seconds and ignores any trailing
            // fraction or offset. A non-zero offset is therefore read as device-local wall time.
            val dateToLog = if (!isUtcTimestamp) {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                // With a ParsePosition, parse returns null instead of throwing, so a null or
                // unreadable createdDate falls back to Date(), the current moment.
                val parsedDate = inputFormat.parse(rawDate, ParsePosition(0)) ?: Date()
                outputFormat.format(parsedDate)
            } else {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).apply {
                    // Reading the digits as UTC and printing them with outputFormat shifts them to
                    // device time: 10:00:00Z on a UTC+2 device becomes 12:00:00.
                    timeZone = TimeZone.getTimeZone("UTC")
                }
                val parsedDate = inputFormat.parse(rawDate, ParsePosition(0)) ?: Date()
                outputFormat.format(parsedDate)
            }

            val time = DateTimeHelper.getTime(dateToLog, true)

            // A null me counts as a guest message.
            if (message.me == true) {
                binding.imViewMessageMe.visibility = View.VISIBLE
                binding.imTxvMessageMe.text = message.body
                binding.imTxvHourMe.text = time
                // Holders are recycled, so the bubble this item does not use must be hidden, or it
                // could keep content from an earlier item.
                binding.imViewMessageGuest.visibility = View.GONE
                if (message.readedDate != null) {
                    binding.imIvSent.setImageResource(com.zallevio.core.R.drawable.vector_ic_double_check)
                } else {
                    binding.imIvSent.setImageResource(com.zallevio.core.R.drawable.vector_ic_check)
                }
            } else {
                binding.imViewMessageGuest.visibility = View.VISIBLE
                binding.imTxvMessageGuest.text = message.body
                binding.imTxvHourGuest.text = time
                binding.imViewMessageMe.visibility = View.GONE
            }
        }
    }

    /**
     * Identity is decided by equals on the whole item, while content equality compares only id.
     */
    class OngoingMessageDiffCallback : DiffUtil.ItemCallback<BeanOngoingMessageResponse>() {
        override fun areItemsTheSame(
            oldItem: BeanOngoingMessageResponse,
            newItem: BeanOngoingMessageResponse
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BeanOngoingMessageResponse,
            newItem: BeanOngoingMessageResponse
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
