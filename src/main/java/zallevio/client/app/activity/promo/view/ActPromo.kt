/*
 * Shows the user's promo codes and lets them add one. Network work goes to PromoPresenterImpl, and
 * its results come back through subHttpResponse. fnSetControls builds the views, wires
 * swipe-to-refresh and the add button to the presenter, and starts the first fetch. Every response
 * clears the refresh spinner and is then handled by its processID. A successful fetch fills
 * AdapterPromo, sizes the list to its items and toggles the add area, while a successful add
 * clears the field and fetches again. Connection failures offer a retry of the same call, and
 * other failures show an error dialog.
 */
package zallevio.client.app.activity.promo.view

import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zallevio.core.activity.BaseActivity
import com.zallevio.core.bean.BeanConnection
import com.zallevio.core.connection.ConnectionObject
import com.zallevio.core.connection.ConnectionStatus
import com.zallevio.core.utils.getTextOrEmpty
import com.zallevio.core.views.setSafeClickListener
import zallevio.client.app.activity.base.dialog.DialogError
import zallevio.client.app.activity.base.dialog.DialogRetry
import zallevio.client.app.activity.promo.interfaces.PromoView
import zallevio.client.app.activity.promo.presenter.PromoPresenterImpl
import zallevio.client.app.activity.promo.view.adapter.AdapterPromo
import zallevio.client.app.activity.promo.view.flow.PromoFlow
import zallevio.client.app.databinding.ActivityPromoBinding
import zallevio.client.app.util.logoutFromActivity
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.promo.BeanPromo
import zallevio.client.logic.net.util.ProcessHTTP
import kotlinx.coroutines.launch

class ActPromo : BaseActivity(), PromoView {

    companion object

    private lateinit var binding: ActivityPromoBinding

    private val presenter: PromoPresenterImpl by lazy { PromoPresenterImpl(this, this, this) }

    val flow: PromoFlow by lazy {
        // Only a "PromoFlow" extra equal to 1 selects OFFER.
        if (intent.getIntExtra("PromoFlow", 0) == 1) PromoFlow.OFFER else PromoFlow.MENU
    }

    /**
     * Item selection goes through a PromoSelectHandler built with this activity, and fnSetControls
     * later passes the chosen flow to the adapter.
     */
    private val adapter: AdapterPromo by lazy { AdapterPromo(PromoSelectHandler(this)) }

    // Shown for session errors; closing it logs the user out
    private val dialogError: DialogError by lazy {
        DialogError(context) {
            lifecycleScope.launch { logoutFromActivity(this@ActPromo) }
        }
    }

    override fun showMessage(message: String) {
        DialogError(context) {}.show("Ingrese un c\u00f3digo promocional", false)
    }

    /**
     * Order matters here: the binding must be inflated and set as content before the toolbar and
     * list use it, and the spinner is turned on before the first fetch so it stays visible until
     * subHttpResponse clears it.
     */
    override fun fnSetControls() {
        binding = ActivityPromoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCompactToolbar(binding.apToolbar, true)
        adapter.setNavigation(flow)

        binding.apRvPromo.layoutManager = LinearLayoutManager(context)
        binding.apRvPromo.setHasFixedSize(true)
        binding.apRvPromo.adapter = adapter

        binding.apSwipeRefreshLayout.setOnRefreshListener { lifecycleScope.launch { presenter.fetchPromos() } }
        // Both this button and the retry of a failed add read the field at the moment they run, so
        // a retry sends whatever text is typed then.
        binding.apBtnAdd.setSafeClickListener {
            lifecycleScope.launch { presenter.addPromo(binding.apPromo.getTextOrEmpty()) }
        }

        binding.apSwipeRefreshLayout.isRefreshing = true
        lifecycleScope.launch { presenter.fetchPromos() }
    }

    /**
     * The spinner is stopped for every result; the case is then chosen by resultID and, within it,
     * by processID.
     */
    override suspend fun subHttpResponse(response: ConnectionObject) {
        response.apply {
            val currentProcess = processID
            binding.apSwipeRefreshLayout.isRefreshing = false

            when (resultID) {
                // Only the fetch and add processes get a retry dialog; a timeout or connection
                // error for any other processID shows nothing.
                ConnectionStatus.ERROR_IO_TIMEOUT, ConnectionStatus.ERROR_CONNECTION ->
                    if (currentProcess == ProcessHTTP.ProfileHTTP.PROCESS_GET_PROMOS) {
                        DialogRetry(this@ActPromo)
                            .show(message, { lifecycleScope.launch { presenter.fetchPromos() } }, true)
                    } else if (currentProcess == ProcessHTTP.ProfileHTTP.PROCESS_POST_ADD_PROMO) {
                        keyboardHide()
                        DialogRetry(this@ActPromo)
                            .show(message, {
                                lifecycleScope.launch { presenter.addPromo(binding.apPromo.getTextOrEmpty()) }
                            }, true)
                    }

                ConnectionStatus.SERVER_OK -> {
                    if (currentProcess == ProcessHTTP.ProfileHTTP.PROCESS_GET_PROMOS) {
                        // A body that is not a List yields an empty list, and elements that are
                        // not BeanPromo are dropped, so a null body shows no promos.
                        val promos = (objectResponse as? List<*>)
                            ?.filterIsInstance<BeanPromo>() ?: emptyList<BeanPromo>()
                        adapter.submitItems(ArrayList(promos))

                        val itemHeightDp = 130f
                        // Converts the fixed 130 dp item height to pixels for this screen; at a
                        // density of 2.0 that is 260 px.
                        val itemHeightPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            itemHeightDp,
                            resources.displayMetrics
                        ).toInt()

                        binding.apRvPromo.apply {
                            adapter?.let {
                                val itemCount = it.itemCount
                                // The list is sized to hold every item, for example 3 items at 260
                                // px give 780 px; with no items the height is 0.
                                val height = itemHeightPx * itemCount.coerceAtMost(Int.MAX_VALUE)
                                val params = layoutParams
                                params.height = height
                                layoutParams = params
                                requestLayout()
                            }
                        }

                        // With promos present, the title shows and the add area is hidden only
                        // when the config limits the user to one promo; with none, the add area
                        // shows and the title is hidden.
                        if (promos.isNotEmpty()) {
                            if (ServiceLocator.configRepository.getConfig().mobileLimitOnePromo) {
                                binding.apViewAdd.visibility = View.GONE
                                binding.apTxvTitle.visibility = View.VISIBLE
                            } else {
                                binding.apViewAdd.visibility = View.VISIBLE
                                binding.apTxvTitle.visibility = View.VISIBLE
                            }
                        } else {
                            binding.apViewAdd.visibility = View.VISIBLE
                            binding.apTxvTitle.visibility = View.GONE
                        }
                    } else if (currentProcess == ProcessHTTP.ProfileHTTP.PROCESS_POST_ADD_PROMO) {
                        binding.apPromo.editText?.setText("")
                        keyboardHide()
                        // Reloads the list after a successful add.
                        presenter.fetchPromos()
                    }
                }

                else -> {
                    val objectRes = objectResponse

                    if (objectRes != null) {
                        val connection = objectRes as BeanConnection
                        val errorCode = connection.code
                        // Codes 3002 and 5001 use the shared dialogError with the server detail,
                        // and closing it logs the user out. A null code or any other code shows
                        // the response message in a plain dialog.
                        val showLogout = errorCode != null && (errorCode == 3002 || errorCode == 5001)
                        if (showLogout) {
                            dialogError.show(connection.detail ?: "", true)
                        } else {
                            val message = this.message
                            keyboardHide()
                            DialogError(context) {}.show(message, false)
                        }
                    } else {
                        // With no body, the generic response message is shown.
                        val message = this.message
                        keyboardHide()
                        DialogError(context) {}.show(message, false)
                    }
                }
            }
        }
    }
}
