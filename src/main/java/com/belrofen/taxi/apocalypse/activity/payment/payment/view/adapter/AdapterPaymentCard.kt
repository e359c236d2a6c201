package com.belrofen.taxi.apocalypse.activity.payment.payment.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.flow.PaymentFlow
import com.belrofen.taxi.databinding.ItemPaymentBinding
import nexus.client.logic.R
import nexus.client.logic.model.icon
import nexus.client.logic.model.bean.payments.BeanPaymentsCardResponse
import pe.com.dorravio.views.setSafeClickListener

/**
 * The context is needed to format the card name from a string resource.
 */
class AdapterPaymentCard(private val context: Context, private val onClick: (BeanPaymentsCardResponse) -> Unit, private val onDelete: (BeanPaymentsCardResponse) -> Unit) : RecyclerView.Adapter<AdapterPaymentCard.ViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<BeanPaymentsCardResponse> = mutableListOf()

    private var paymentFlow: PaymentFlow = PaymentFlow.MENU

    /**
     * Dibujar una vista por cada item.
     * @param parent la vista padre.
     * *
     * @param viewType El tipo de vista del item.
     * *
     * @return Una vista con el enlace del item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, onClick, onDelete)
    }

    /**
     * Dibujar los componentes asiendo el mapeo de datos sobre el ViewHolder.
     * @param holder La vista a dibujar.
     * *
     * @param position La posicion del item en el listado.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Mapear los datos en el listado de UI.
     * @param items La lista de iteams.
     */
    fun setItems(items: List<BeanPaymentsCardResponse>) {
        this.items = items
        // The whole list is replaced and every row is redrawn, with no per-item diffing.
        notifyDataSetChanged()
    }

    /**
     * Devolver la cantidad de items.
     * @return la cantidad de items.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Asignar el Flujo de navegacion
     */
    fun setPaymentFlow(navigation: PaymentFlow) {
        // This call does not rebind, so existing rows keep their old icon and click target until
        // they are bound again.
        this.paymentFlow = navigation
    }

    /**
     * Clase interna para el mapeo de la tarjeta.
     */
    inner class ViewHolder(private val binding: ItemPaymentBinding, private val onClick: (BeanPaymentsCardResponse) -> Unit, private val onDelete: (BeanPaymentsCardResponse) -> Unit) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Mapear los datos de la tarjeta en la vista.
         * @param data La tarjeta a mostrar.
         */
        fun bind(data: BeanPaymentsCardResponse) {
            binding.icon.setImageResource(data.icon())
            // The row name shows the card's last digits formatted through a string resource, not
            // the card alias.
            binding.name.text = context.getString(R.string.str_payment_card_format, data.last_digit_card)
            binding.info.text = data.brand
            // Set visible here because this layout is shared with AdapterPayment, which never
            // touches this field.
            binding.info.visibility = View.VISIBLE
            // In MENU only the trailing button reacts, and it deletes; in any other flow the whole
            // row selects the card.
            when(paymentFlow){
                PaymentFlow.MENU -> {
                    binding.ipBtnSelected.setImageResource(R.drawable.svg_delete)
                    binding.ipBtnSelected.setSafeClickListener{
                        onDelete.invoke(data)
                    }
                }
                else -> {
                    binding.ipBtnSelected.setImageResource(R.drawable.svg_arrow_right)
                    binding.root.setSafeClickListener {
                        onClick.invoke(data)
                    }
                }
            }
        }

    }
}
