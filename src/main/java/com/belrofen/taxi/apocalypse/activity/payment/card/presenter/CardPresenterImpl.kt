/*
 * Validates the card form field by field and shows the message for the first field that fails.
 * Only when every check passes does it enable submission and ask CardInteractor for a token. The
 * interactor reports back through onTokenCreated, which starts the payment when a token id
 * arrived, or through onError. Both error paths disable submission and show the message on the
 * CardView.
 */
package com.belrofen.taxi.apocalypse.activity.payment.card.presenter

import android.app.Activity
import com.belrofen.taxi.apocalypse.activity.payment.card.interactor.CardInteractor
import com.belrofen.taxi.apocalypse.activity.payment.card.interfaces.CardPresenter
import com.belrofen.taxi.apocalypse.activity.payment.card.interfaces.CardView
import nexus.client.logic.R
import pe.com.dorravio.connection.IConnection
import java.util.Calendar
import java.util.Date

class CardPresenterImpl(private val activity: Activity, private val view: CardView,
                        connection: IConnection) : CardPresenter {

    /**
     * Built on first use with this presenter as its callback target, so the interactor reports its
     * results to this instance.
     */
    private val interactor:CardInteractor by lazy {
        CardInteractor(this, activity, connection)
    }

    override fun onError(message: String) {
        view.setSubmitEnabled(false)
        view.viewError(message)
    }

    override fun onTokenCreated(brand: String, document: String, month: Int, year: Int,
                                lastNumber: String, name: String, lastName: String,
                                tokenId: String, provider: String, deviceSessionId: String?) {
        // An empty id comes from a reply body without an id, so no payment is sent.
        if (tokenId.isEmpty()) {
            view.setSubmitEnabled(false)
            val message = activity.getString(R.string.str_card_token_error)
            view.viewError(message)
        } else {
            interactor.submitPayment(brand, document, month, year, lastNumber, name, lastName, tokenId,
                provider, deviceSessionId)
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows at a
     * time; expire is expected as month/year, e.g. "07/27".
     */
    fun validateForm(number:String, cvv:String, expire:String, brand:String,
                     document: String, name:String, lastName:String) {

        if (number.isEmpty()) {
            val message = activity.getString(R.string.str_card_number_error)
            view.viewError(message)
        } else if (cvv.isEmpty()) {
            val message = activity.getString(R.string.str_card_cvv_error)
            view.viewError(message)
        } else if (expire.isEmpty() || expire.split("/").size < 2) {
            val message = activity.getString(R.string.str_card_expire_error)
            view.viewError(message)
        } else {

            // expire must have numeric parts on both sides of "/"; otherwise toInt
            // throws.
            val numberMonth = expire.split("/")[0].toInt()
            // Months outside 1 to 12 are rejected.
            if (numberMonth < 1 || numberMonth > 12) {
                val message = activity.getString(R.string.str_card_month_error)
                view.viewError(message)
            } else {
                // For "07/27" this is 27, which is passed unchanged to createToken; the "20"
                // prefix below is used only for this check.
                val numberYear = expire.split("/")[1].toInt()
                val now = Calendar.getInstance()
                now.time = Date()
                val year = "20$numberYear"
                // Only the year is compared, e.g. 2027 against the current calendar year; the
                // month is not checked against the current date.
                if (year.toInt() < now.get(Calendar.YEAR)) {
                    val message = activity.getString(R.string.str_card_year_error)
                    view.viewError(message)
                } else {

                    if (brand.isEmpty()) {
                        val message = activity.getString(R.string.str_card_number_type_error)
                        view.viewError(message)
                    } else if (document.isEmpty()) {
                        val message = activity.getString(R.string.str_card_document_error)
                        view.viewError(message)
                    } else if (name.isEmpty()) {
                        val message = activity.getString(R.string.str_card_name_owner_error)
                        view.viewError(message)
                    } else if (lastName.isEmpty()) {
                        val message = activity.getString(R.string.str_card_last_name_owner_error)
                        view.viewError(message)
                    } else {
                        // Submission is enabled before the token request starts; onError or an
                        // empty token turns it off again.
                        view.setSubmitEnabled(true)
                        interactor.createToken(number, cvv, numberMonth,
                            numberYear, brand, document, name, lastName)
                    }

                }
            }
        }
    }

}
