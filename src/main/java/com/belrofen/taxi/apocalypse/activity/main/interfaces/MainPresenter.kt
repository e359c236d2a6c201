/*
 * Result callbacks; MainPresenterImpl implements each one by passing the response, service detail,
 * retry flag or failure straight to its view.
 */
package com.belrofen.taxi.apocalypse.activity.main.interfaces

import pe.com.renlerel.bean.BeanGeneric
import pe.com.renlerel.bean.BeanServicioDet

interface MainPresenter {
    fun onResponse(response: BeanGeneric)

    fun onServiceDetail(beanGeneric: BeanGeneric, beanServicioDet: BeanServicioDet)

    fun retryRequest(tryAgain: Boolean)

    fun onFailure(response: BeanGeneric)
}
