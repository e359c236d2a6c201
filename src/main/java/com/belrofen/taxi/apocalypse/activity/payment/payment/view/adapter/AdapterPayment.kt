package com.belrofen.taxi.apocalypse.activity.payment.payment.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belrofen.taxi.apocalypse.activity.payment.payment.view.flow.PaymentFlow
import com.belrofen.taxi.databinding.ItemPaymentBinding
import nexus.client.logic.model.bean.common.BeanPaymentType
import nexus.client.logic.model.icon
import pe.com.dorravio.adapter.NXRowAdapter
import pe.com.dorravio.adapter.NXRowViewHolder
import pe.com.dorravio.adapter.interfaces.RowAdapterInterface

class AdapterPayment(private val listener: (BeanPaymentType) -> Unit) : NXRowAdapter<BeanPaymentType>() {

    /**
     * Starts in MENU, so the selection button stays hidden until setPaymentFlow is called.
     */
    private var paymentFlow : PaymentFlow = PaymentFlow.MENU

    /**
     * Ver referencia base.
     *
     * @param parent La vista padre a esta vista.
     * @param viewType El tipo de vista del item.
     * @return Una vista con la clase.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPaymentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ViewHolder(binding, this)
        // Every holder forwards row clicks to the single listener given to the adapter.
        holder.setRowItemListener(listener)
        return holder
    }

    /**
     * Asignar el Flujo de navegacion
     */
    fun setPaymentFlow(navigation: PaymentFlow) {
        // This call does not rebind, so rows already drawn keep their old button visibility until
        // they are bound again.
        this.paymentFlow = navigation
    }

    /**
     * Contenedor de componente.
     */
    inner class ViewHolder(private val binding: ItemPaymentBinding, rowAdapterInterface: RowAdapterInterface<BeanPaymentType>) : NXRowViewHolder<BeanPaymentType>(binding.root, rowAdapterInterface) {

        /**
         * Seleccionar el item pulsado.
         * @param data El objeto pulsado.
         * @param position La posicion del item.
         * @param v La vista pulsada.
         */
        override fun holderItemClick(data: BeanPaymentType, position: Int, v: View) {
            itemSelected(data)
        }

        /**
         * Dibujar los componentes asiendo el mapeo de datos.
         * @param data la data a mapear.
         */
        override fun onBind(position: Int, data: BeanPaymentType) {
            binding.icon.setImageResource(data.icon())
            binding.name.text = data.name
            // Only MENU hides the selection button; OFFER and ONGOING both show it.
            when(paymentFlow){
                PaymentFlow.MENU -> binding.ipBtnSelected.visibility = View.GONE
                else -> binding.ipBtnSelected.visibility = View.VISIBLE
            }
        }
    }
}
