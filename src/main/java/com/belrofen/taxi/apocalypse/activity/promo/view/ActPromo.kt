/*
 * Lists promos and lets the user add a code, in a menu or offer-picking mode chosen by an intent
 * extra. The activity serves as context, view and connection for its presenter, and responses are
 * handled in subHttpResponse by process ID. The list loads on every resume, on swipe-to-refresh
 * and after a successful add, and each response first stops the refresh spinner. In offer mode,
 * tapping a promo returns it to the caller and closes the screen.
 */
package com.belrofen.taxi.apocalypse.activity.promo.view

import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogError
import com.belrofen.taxi.apocalypse.activity.base.dialog.DialogRetry
import com.belrofen.taxi.apocalypse.activity.promo.interfaces.PromoView
import com.belrofen.taxi.apocalypse.activity.promo.presenter.PromoPresenterImpl
import com.belrofen.taxi.apocalypse.activity.promo.view.adapter.AdapterPromo
import com.belrofen.taxi.apocalypse.activity.promo.view.flow.PromoFlow
import com.belrofen.taxi.apocalypse.util.logout
import com.belrofen.taxi.databinding.ActivityPromoBinding

import nexus.client.logic.model.bean.promo.BeanPromo
import nexus.client.logic.net.util.ProcessHTTP

import pe.com.dorravio.activity.NXActivity
import pe.com.dorravio.bean.BeanConnection
import pe.com.dorravio.bean.BeanMapper
import pe.com.dorravio.connection.NXConnectionObject
import pe.com.dorravio.connection.NXConnectionUtil
import pe.com.dorravio.utils.getTextOrEmpty
import pe.com.dorravio.views.setSafeClickListener

class ActPromo : NXActivity(), PromoView {

    private lateinit var binding: ActivityPromoBinding

    /**
     * Lazy, so the presenter is built on first use, with the activity passed as context, view and
     * connection alike.
     */
    private val presenter: PromoPresenterImpl by lazy { PromoPresenterImpl(this, this, this) }

    private val flow: PromoFlow by lazy {
        // A missing extra reads as 0, so only an explicit 1 selects OFFER; any other value, such
        // as 2, falls back to MENU.
        when (intent.getIntExtra("PromoFlow", 0)) {
            1 -> PromoFlow.OFFER
            else -> PromoFlow.MENU
        }
    }

    private val adapter: AdapterPromo by lazy {
        // In MENU mode a tap does nothing; in OFFER mode the promo is serialized to JSON under
        // "Promo", returned with RESULT_OK, and the activity finishes.
        AdapterPromo { promo ->
            when (flow) {
                PromoFlow.MENU -> Unit
                PromoFlow.OFFER -> {
                    val intent = Intent()
                    intent.putExtra("Promo", BeanMapper.toJson(promo))
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    private val errorDialog by lazy {
        // One reused dialog whose callback logs out, shown only for the two server codes checked
        // in subHttpResponse.
        DialogError(context) { logout() }
    }

    override fun fnSetControls() {
        binding = ActivityPromoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.apToolbar, true)
        adapter.setNavigation(flow)
        binding.promoList.layoutManager = LinearLayoutManager(context)
        binding.promoList.setHasFixedSize(true)
        binding.promoList.adapter = adapter
        binding.swipeRefresh.setOnRefreshListener {
            presenter.loadPromos()
        }
        binding.apBtnAdd.setSafeClickListener {
            presenter.addPromo(binding.apPromo.getTextOrEmpty())
        }
        // Starts the spinner up front, so it stays visible until the first load response arrives
        // and hideRefresh runs.
        binding.swipeRefresh.isRefreshing = true
    }

    override fun onResume() {
        super.onResume()
        presenter.loadPromos()
    }

    override fun subHttpResponse(nxConnectionObject: NXConnectionObject) {
        val processID = nxConnectionObject.processID
        hideRefresh()
        when (nxConnectionObject.resultID) {
            NXConnectionUtil.SERVER_OK -> when (processID) {
                ProcessHTTP.ProfileHTTP.PROCESS_GET_PROMOS -> showPromos(nxConnectionObject.objectResponse)
                ProcessHTTP.ProfileHTTP.PROCESS_POST_ADD_PROMO -> {
                    // After a successful add, the field is cleared and the list is reloaded so the
                    // new promo appears.
                    binding.apPromo.editText?.setText("")
                    keyboardHide()
                    presenter.loadPromos()
                }
            }
            // Timeouts and app errors show a retry dialog that repeats the failed request; other
            // process IDs are ignored.
            NXConnectionUtil.TIMEOUT, NXConnectionUtil.APP_ERROR -> when (processID) {
                ProcessHTTP.ProfileHTTP.PROCESS_GET_PROMOS -> {
                    DialogRetry(this).showMessage(nxConnectionObject.message) {
                        presenter.loadPromos()
                    }
                }
                ProcessHTTP.ProfileHTTP.PROCESS_POST_ADD_PROMO -> {
                    keyboardHide()
                    DialogRetry(this).showMessage(nxConnectionObject.message) {
                        // The field is read again when retry is tapped, so any edits made in the
                        // meantime are what gets sent.
                        presenter.addPromo(binding.apPromo.getTextOrEmpty())
                    }
                }
            }
            else -> {
                // For codes 3002 or 5001 the bean's detail goes to the logout dialog; a null bean
                // or any other code shows the connection message in a plain dialog.
                val bean = nxConnectionObject.objectResponse as BeanConnection?
                if (bean != null && (bean.code == 3002 || bean.code == 5001)) {
                    errorDialog.showMessage(bean.detail, true)
                } else {
                    showError(nxConnectionObject.message)
                }
            }
        }
    }

    fun hideRefresh() {
        binding.swipeRefresh.isRefreshing = false
    }

    private fun showError(message: String) {
        keyboardHide()
        DialogError(context) { }.showMessage(message, false)
    }

    /**
     * Replaces the adapter items with a mutable copy; an empty list shows the add container and
     * hides the title, and one or more promos do the reverse.
     */
    private fun showPromos(responseObject: Any?) {
        @Suppress("UNCHECKED_CAST")
        val items = responseObject as List<BeanPromo>
        adapter.items = items.toMutableList()
        if (items.isNotEmpty()) {
            binding.addContainer.visibility = View.GONE
            binding.titleText.visibility = View.VISIBLE
        } else {
            binding.addContainer.visibility = View.VISIBLE
            binding.titleText.visibility = View.GONE
        }
    }

    /**
     * Same dialog as showError, but the keyboard stays open; the presenter calls this for an empty
     * code.
     */
    override fun viewError(message: String) = DialogError(context) { }.showMessage(message, false)

    companion object

}
