/*
 * Checks the favorite alias before handing it to the interactor, and reports an empty alias to the
 * view as a localized error.
 */
package com.belrofen.taxi.apocalypse.activity.favorite.presenter

import android.content.Context
import com.belrofen.taxi.apocalypse.activity.favorite.interactor.FavoriteInteractor
import com.belrofen.taxi.apocalypse.activity.favorite.interfaces.FavoritePresenter
import com.belrofen.taxi.apocalypse.activity.favorite.interfaces.FavoriteView
import nexus.client.logic.R
import nexus.client.logic.model.bean.common.BeanCoordinate
import pe.com.dorravio.connection.IConnection

class FavoritePresenterImpl(private val context: Context, private val view: FavoriteView, iConnection: IConnection): FavoritePresenter {
    /**
     * Created on the first valid submit, so a rejected alias never builds an interactor or sends
     * anything.
     */
    private val interactor  by lazy { FavoriteInteractor(this, iConnection)}

    fun submitFavorite(name: String, location: BeanCoordinate){
        // ActFavorite trims the field first, so an all-whitespace alias is rejected here too.
        if (name.isEmpty()){
            val message = context.getString(R.string.str_favorite_name_error)
            view.viewError(message)
            return
        }
        interactor.saveFavoriteAddress(name, location)
    }
}
