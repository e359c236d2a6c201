/*
 * A chat presenter that hands each call to a ChatInteractor and passes the stored service to the
 * ChatView. It keeps no state apart from the view and the interactor.
 */
package com.belrofen.taxi.apocalypse.activity.chat.presenter

import com.belrofen.taxi.apocalypse.activity.chat.interactor.ChatInteractor
import com.belrofen.taxi.apocalypse.activity.chat.interfaces.ChatPresenter
import com.belrofen.taxi.apocalypse.activity.chat.interfaces.ChatView
import pe.com.dorravio.connection.IConnection

class ChatPresenterImpl(
    private val view: ChatView,
    iConnection: IConnection
) : ChatPresenter {

    /**
     * The interactor is created on first use and receives this presenter only after construction
     * has finished.
     */
    private val interactor by lazy { ChatInteractor(this, iConnection) }

    fun showCurrentService() {
        val service = interactor.getRoomService()
        view.showService(service)
    }

    fun fetchMessages() = interactor.fetchMessages()

    fun sendMessage(message: String) = interactor.sendMessage(message)
}
