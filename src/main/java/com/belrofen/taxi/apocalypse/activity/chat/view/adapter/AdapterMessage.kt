/*
 * Renders chat message rows. Each row's layout holds both an own-message bubble and a guest
 * bubble, and onBind shows one of them and hides the other, based on the message's me flag. The
 * time text comes from formatting createdDate with UtilDateDifference and passing the result
 * through NXDateTime.getTime. For own messages, the sent icon is a double check when readedDate is
 * set and a single check otherwise.
 */
package com.belrofen.taxi.apocalypse.activity.chat.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.apocalypse.util.UtilDateDifference
import com.belrofen.taxi.databinding.ItemMessageBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.ongoing.BeanOngoingMessageResponse
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface
import pe.com.dorravio.utils.date.NXDateTime

class AdapterMessage : NXRowAdapter<BeanOngoingMessageResponse>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMessageBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, this)
    }

    class ViewHolder constructor(
        binding: ItemMessageBinding,
        rowAdapterInterface: RowAdapterInterface<BeanOngoingMessageResponse>
    ) : NXRowViewHolder<BeanOngoingMessageResponse>(binding.root, rowAdapterInterface) {

        private val messageBinding = binding

        override fun onBind(
            position: Int,
            previousData: BeanOngoingMessageResponse?,
            data: BeanOngoingMessageResponse,
            nextData: BeanOngoingMessageResponse?
        ) {
            // A null me flag counts as false, so the message is drawn in the guest bubble.
            val correctDate = data.me ?: false
            val time = NXDateTime.getTime(
                UtilDateDifference.formatDate(data.createdDate), true
            )

            // Each branch sets the visibility of both bubbles because view holders are recycled,
            // and the previous row may have left the other bubble visible.
            if (correctDate) {
                messageBinding.myMessageView.visibility = View.VISIBLE
                messageBinding.myMessage.text = data.body
                messageBinding.myHour.text = time
                messageBinding.guestMessageView.visibility = View.GONE
                // The icon is set in both cases so that a recycled row never keeps the icon of the
                // message it showed before.
                if (data.readedDate != null) {
                    messageBinding.sentIcon.setImageResource(R.drawable.svg_double_check)
                } else {
                    messageBinding.sentIcon.setImageResource(R.drawable.svg_check)
                }
            } else {
                messageBinding.guestMessageView.visibility = View.VISIBLE
                messageBinding.guestMessage.text = data.body
                messageBinding.guestHour.text = time
                messageBinding.myMessageView.visibility = View.GONE
            }
        }
    }
}
