package com.belrofen.taxi.apocalypse.activity.dynamic.presenter

import com.belrofen.taxi.apocalypse.activity.dynamic.interactor.DynamicInteractor
import com.belrofen.taxi.apocalypse.activity.dynamic.interfaces.DynamicPresenter
import com.belrofen.taxi.apocalypse.activity.dynamic.interfaces.DynamicView
import pe.com.dorravio.connection.IConnection

/**
 * Controla la carga de campos dinámicos.
 */
class DynamicPresenterImpl(
    private val view: DynamicView,
    iConnection: IConnection
) : DynamicPresenter {

    // Interactor para realizar las peticiones al servicio
    private val interactor by lazy { DynamicInteractor(this, iConnection) }

    // Inicia la solicitud de campos dinámicos
    fun loadFields() {
        // Each call builds a new request task, and the activity calls this on every resume.
        interactor.fetchDynamicFields()
    }
}
