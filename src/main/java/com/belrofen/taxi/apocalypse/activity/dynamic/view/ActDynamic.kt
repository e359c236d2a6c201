package com.belrofen.taxi.apocalypse.activity.dynamic.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogRetry
import com.belrofen.taxi.apocalypse.activity.dynamic.interfaces.DynamicView
import com.belrofen.taxi.apocalypse.activity.dynamic.presenter.DynamicPresenterImpl
import com.belrofen.taxi.apocalypse.activity.dynamic.view.adapter.AdapterDynamic
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityDynamicBinding
import nexus.client.logic.R
import nexus.client.logic.model.bean.booking.ArrayBeanBookingDynamicField
import nexus.client.logic.model.bean.booking.BeanBookingDynamicField
import nexus.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import nexus.client.logic.net.util.ProcessHTTP
import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.views.setSafeClickListener

/**
 * Se muestran los campos dinámicos correspondientes al perfil del usuario.
 */
class ActDynamic : NXActivity(), DynamicView {

    // ViewBinding de la vista principal
    private lateinit var binding: ActivityDynamicBinding

    // Implementación del presenter encargada de cargar los campos
    private val presenter by lazy { DynamicPresenterImpl(this, this) }

    // Campos dinámicos de la reserva recibidos en el intent
    private val bookingFields by lazy {
        // A null result leaves the adapter without preset values; only the adapter's own entries
        // are then checked.
        BeanMapper.fromJson(
            intent.getStringExtra("DynamicFieldBooking"),
            ArrayBeanBookingDynamicField::class.java
        )
    }

    // Adaptador para el listado de campos dinámicos
    private val adapter by lazy { AdapterDynamic() }

    // Diálogo utilizado para mostrar errores y cerrar sesión si es necesario
    private val errorDialog by lazy {
        // Closing this dialog logs out, so it is used only for codes 3002 and 5001.
        DialogError(context) {
            logout()
        }
    }

    companion object {}

    /**
     * Inicializa los componentes de la vista.
     */
    override fun fnSetControls() {

        // Infla la vista principal del actity
        binding = ActivityDynamicBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Inicialización del adapter a partir de los datos ya almacenados
        bookingFields?.let {
            // Preset values go in before the field list arrives from the server.
            adapter.bookingFields = it
        }

        // Layout y configuración del RecyclerView con los campos
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.stackFromEnd = true
        binding.dynamicList.layoutManager = linearLayoutManager
        binding.dynamicList.setHasFixedSize(true)
        binding.dynamicList.adapter = adapter

        // Acción al presionar el botón continuar
        binding.adBtnContinue.setSafeClickListener {
            // Verificacion de campos requeridos
            for (field in adapter.items)
                // A required field passes only if some booking entry has the same id and a selected
                // value; the first missing one is reported and nothing is returned.
                if (field.isRequired == true) {
                    val response = adapter.bookingFields.any { bean -> bean.id == field.id && bean.value != "-1" }
                    if (!response) {
                        showMessage(getString(R.string.str_dynamic_required_error, field.name))
                        return@setSafeClickListener
                    }
                }

            // Obtiene solo aquellos campos con valor seleccionado válido
            val listResult =
                adapter.bookingFields.filter { bean -> bean.value != "-1" }
            returnResult(listResult)
        }
    }

    // Procesa las respuestas de las peticiones HTTP.
    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {

        // Obtiene el ID del proceso y el resultado HTTP
        val idProcess = nxConnectionObject.processID
        val idConnection = nxConnectionObject.resultID

        // The result code is checked first, then the process id; other processes get no handling
        // in the first two branches.
        when (idConnection) {

            // Respuesta exitosa del servidor
            NXConnectionUtil.SERVER_OK -> {
                // Se descubre el process puntual.
                when (idProcess) {
                    // Respuesta obtenida de la consulta de campos dinámicos
                    ProcessHTTP.ProfileHTTP.PROCESS_GET_DYNAMIC_FIELDS -> {
                        // The indicator is hidden only on success; on timeout or error it stays
                        // visible behind the retry dialog.
                        binding.loadingIndicator.visibility = View.GONE
                        showTitle(getString(R.string.str_dynamic_title_already))
                        showDynamicFields(nxConnectionObject.objectResponse)
                    }
                }
            }

            // Errores de conexión
            NXConnectionUtil.TIMEOUT,
            NXConnectionUtil.APP_ERROR -> {

                // Se descubre el process puntual.
                when (idProcess) {
                    // Consulta de campos dinámicos
                    ProcessHTTP.ProfileHTTP.PROCESS_GET_DYNAMIC_FIELDS -> {
                        DialogRetry(this).showMessage(nxConnectionObject.message)
                        {
                            // Retry repeats the same request through the presenter.
                            presenter.loadFields()
                        }
                        return
                    }
                }
            }

            else -> {

                // Error de respuesta de la app.
                val response = nxConnectionObject.objectResponse
                // For any other result, a non-null response is cast to BeanConnection; a null one
                // falls back to the connection message.
                response?.let {
                    val beanConnection: BeanConnection = it as BeanConnection
                    when (beanConnection.code) {
                        // Códigos que muestran el diálogo de error con cierre de sesión.
                        3002, 5001 -> {
                            // The server detail is shown with the dialog that logs out when
                            // closed.
                            errorDialog.showMessage(beanConnection.detail, true)
                            return
                        }
                        else -> {
                            showError(nxConnectionObject.message)
                        }
                    }
                } ?: run {
                    showError(nxConnectionObject.message)
                }
            }
        }
    }

    /**
     * Vuelve a solicitar los campos dinámicos al reanudar la vista.
     */
    override fun onResume() {
        super.onResume()
        // Fields are requested on every resume, including a return from another screen.
        presenter.loadFields()
    }

    /**
     * A new dialog with an empty close action is built for each error.
     */
    private fun showError(message: String) {
        DialogError(context) {

        }.showMessage(message, false)
    }

    fun showMessage(message: String) {
        showError(message)
    }

    fun showTitle(title: String) {
        binding.titleText.text = title
    }

    /**
     * The response must be a list of BeanProfileDynamicFieldResponse; it is shown in ascending
     * order, e.g. orders 3, 1, 2 display as 1, 2, 3.
     */
    private fun showDynamicFields(responseObject: Any?) {
        // Ordena los campos por la propiedad 'order'
        adapter.items =
            ((responseObject as List<*>).sortedBy { ((it as BeanProfileDynamicFieldResponse).order) }) as List<BeanProfileDynamicFieldResponse>
    }

    fun returnResult(dynamic: List<BeanBookingDynamicField>) {
        val fields = ArrayList<BeanBookingDynamicField>()
        for (field in dynamic) {
            fields.add(field)
        }
        val resultIntent = Intent()
        // The caller reads the selection as JSON from the "DynamicFields" extra along with
        // RESULT_OK.
        resultIntent.putExtra(
            "DynamicFields", BeanMapper.toJson(
                fields
            )
        )
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
