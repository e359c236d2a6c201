/*
 * Holds the state behind a payment-method screen that works in one of three PaymentsMode variants:
 * Menu lists the client's methods, Service changes the payment of an ongoing service, and Detail
 * hands the choice back to its owner. load fills paymentTypes from the API or from the mode, then
 * fetches saved cards when a type with id 101 is present. Selections feed canConfirm, and
 * tapConfirm either calls onSelect (Detail) or pays through update (Service), where id 106 may
 * first need dynamic fields collected via extraRequired and submitExtraAndUpdateForService.
 * Client, company and device ids are read from the current session at each call, all network work
 * runs in viewModelScope, and one loading flag plus hasError and errorMessage report progress for
 * every action.
 */
package zallevio.client.app.compose.features.payments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zallevio.client.app.compose.core.contracts.LoyaltyAPI
import zallevio.client.app.compose.core.contracts.PaymentsAPI
import zallevio.client.app.compose.core.contracts.RouteReviewAPI
import zallevio.client.app.compose.features.loyalty.domain.FansComputed
import zallevio.client.logic.locator.ServiceLocator
import zallevio.client.logic.model.bean.booking.BeanBookingDynamicField
import zallevio.client.logic.model.bean.card.BeanTokenizeRequest
import zallevio.client.logic.model.bean.card.BeanTokenizeResponse
import zallevio.client.logic.model.bean.common.BeanPaymentType
import zallevio.client.logic.model.bean.ongoing.BeanOngoingPaymentRequest
import zallevio.client.logic.model.bean.payments.BeanPaymentsCardResponse
import zallevio.client.logic.model.bean.profile.BeanProfileCampaignRequest
import zallevio.client.logic.model.bean.profile.BeanProfileDynamicFieldResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * mode is a val, so the branch chosen in load and tapConfirm stays the same for the whole life of
 * one instance.
 */
class PaymentsViewModel(
    private val paymentsAPI: PaymentsAPI,
    private val routeReviewAPI: RouteReviewAPI,
    private val loyaltyAPI: LoyaltyAPI,
    val mode: PaymentsMode,
) : ViewModel() {

    /**
     * Receives the payment id and the card chosen in Detail mode: 101 with the card when one is
     * selected, otherwise the selected type's id (possibly null) with a null card. While unset,
     * the choice is dropped.
     */
    var onSelect: ((Int?, BeanPaymentsCardResponse?) -> Unit)? = null
    /**
     * Invoked only after payOngoing returns without throwing in update.
     */
    var onSuccess: (() -> Unit)? = null
    /**
     * Gets the tokenizeCard response; addCard does not reload cards itself.
     */
    var onCardAdded: ((BeanTokenizeResponse) -> Unit)? = null

    private val loading = MutableStateFlow(false)
    val loadingState: StateFlow<Boolean> = loading
    private val hasError = MutableStateFlow(false)
    val hasErrorState = hasError.asStateFlow()
    private val submitting = MutableStateFlow(false)
    val submittingState = submitting.asStateFlow()
    private val errorMessage = MutableStateFlow<String?>(null)
    val errorMessageState = errorMessage.asStateFlow()

    private val paymentTypes = MutableStateFlow<List<BeanPaymentType>>(emptyList())
    val paymentTypesState: StateFlow<List<BeanPaymentType>> = paymentTypes
    /** Payment types without the card type (101) */
    val filteredTypes = paymentTypesState
        .map { paymentTypes ->
            paymentTypes.filterNot {
                it.id == 101
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Set in load from whether any loaded type has id 101, and reset to false when load fails;
     * loadCardsIfNeeded does nothing while it is false.
     */
    private val hasCardType = MutableStateFlow(false)
    val hasCardTypeState: StateFlow<Boolean> = hasCardType
    private val cards = MutableStateFlow<List<BeanPaymentsCardResponse>>(emptyList())
    val cardsState: StateFlow<List<BeanPaymentsCardResponse>> = cards

    private val selectedType = MutableStateFlow<BeanPaymentType?>(null)
    val selectedTypeState: StateFlow<BeanPaymentType?> = selectedType
    private val selectedCard = MutableStateFlow<BeanPaymentsCardResponse?>(null)
    val selectedCardState: StateFlow<BeanPaymentsCardResponse?> = selectedCard

    /**
     * True as soon as either side is set, for example a card chosen while the type list has no 101
     * entry still enables confirmation.
     */
    val canConfirm = combine(
        selectedTypeState,
        selectedCardState
    ) { selectedType, selectedCard ->
        selectedType != null || selectedCard != null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val deleteDialogVisible = MutableStateFlow(false)
    val deleteDialogVisibleState: StateFlow<Boolean> = deleteDialogVisible
    private val cardToDelete = MutableStateFlow<BeanPaymentsCardResponse?>(null)
    val cardToDeleteState: StateFlow<BeanPaymentsCardResponse?> = cardToDelete

    private val extraRequired = MutableStateFlow(false)
    val extraRequiredState: StateFlow<Boolean> = extraRequired
    private val dynamicFieldsLoading = MutableStateFlow(false)
    val dynamicFieldsLoadingState: StateFlow<Boolean> = dynamicFieldsLoading
    /**
     * Filled only by the 106 branch of tapConfirm; a non-empty list there makes the extra form
     * required.
     */
    val dynamicFieldDefinitions = MutableStateFlow<List<BeanProfileDynamicFieldResponse>>(emptyList())
    val dynamicFieldDefinitionsState: StateFlow<List<BeanProfileDynamicFieldResponse>> = dynamicFieldDefinitions
    val dynamicFields = MutableStateFlow<List<BeanBookingDynamicField>>(emptyList())
    val dynamicFieldsState: StateFlow<List<BeanBookingDynamicField>> = dynamicFields

    /**
     * Set only in Detail mode, from the loyalty balance fetched during load.
     */
    private val loyaltyProfile = MutableStateFlow<FansComputed?>(null)
    val loyaltyProfileState = loyaltyProfile.asStateFlow()

    // Loyalty join
    private val claiming = MutableStateFlow(false)
    val claimingState = claiming.asStateFlow()

    /**
     * Kept so a new load or claim can cancel the one still running and onCleared can cancel both;
     * other launches are not stored.
     */
    private var loadJob: Job? = null
    private var claimJob: Job? = null
    private var dynamicFieldsRequested = false

    override fun onCleared() {
        loadJob?.cancel()
        claimJob?.cancel()
    }

    fun addCard() {
        // All three ids are checked before loading is raised, so a missing session returns without
        // touching any state.
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return
        val deviceId = ServiceLocator.userRepository.currentSession()?.device?.deviceId ?: return

        loading.value = true
        viewModelScope.launch {
            try {
                val request = BeanTokenizeRequest()
                request.deviceId = deviceId
                request.platform = "android"

                val response = paymentsAPI.tokenizeCard(clientId, companyId, request)
                // The callback runs only on success; on failure the exception message goes to
                // errorMessage instead.
                onCardAdded?.invoke(response)
            } catch (e: Exception) {
                hasError.value = true
                errorMessage.value = e.message
            } finally {
                loading.value = false
            }
        }
    }

    fun onSelectMethod(id: String) {
        // Matches by the id's text form, so "106" selects the type whose id is 106; an unknown
        // string leaves selectedType null. The card is cleared so tapConfirm does not take the
        // card path.
        selectedType.value = paymentTypes.value.find { it.id.toString() == id }
        selectedCard.value = null
    }

    fun onSelectCard(card: BeanPaymentsCardResponse) {
        // If the loaded types have no 101 entry, selectedType becomes null while the card is still
        // kept.
        selectedType.value = paymentTypes.value.find { it.id == 101 }
        selectedCard.value = card
    }

    fun onDeleteCard(card: BeanPaymentsCardResponse) {
        cardToDelete.value = card
        deleteDialogVisible.value = true
    }

    /** Lo escrito en un campo del formulario extra (pago 106), guardado por id. */
    fun onDynamicFieldChange(id: Int?, value: String) {
        // For fields [(1,"a"), (2,"b")], a change to id 2 with "c" gives [(1,"a"), (2,"c")]; an id
        // not in the list changes nothing, so fields must already exist from the definitions
        // fetch.
        dynamicFields.value = dynamicFields.value.map { if (it.id == id) BeanBookingDynamicField(id, value) else it }
    }

    fun dismissError() {
        hasError.value = false
    }

    fun dismissExtraDialog() {
        extraRequired.value = false
    }

    fun dismissLoyaltyDialog() {
        submitting.value = false
    }

    fun resetCardDeletion() {
        cardToDelete.value = null
        deleteDialogVisible.value = false
    }

    fun confirmDeleteCard() {
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return
        // Returns when no card was marked by onDeleteCard, so confirming without a pending card is
        // a no-op.
        val cardId = cardToDelete.value?.card_id ?: return

        loading.value = true
        viewModelScope.launch {
            try {
                paymentsAPI.updatePaymentMethod(clientId, companyId, cardId)
                // The selection is dropped before the list shrinks, so it never points at a card
                // no longer shown.
                if (selectedCard.value?.card_id == cardId) {
                    selectedCard.value = null
                }
                cards.value = cards.value.filter { it.card_id != cardId }

                // Runs only on success; on failure the dialog and cardToDelete stay as they were
                // and the error is shown instead.
                resetCardDeletion()
            } catch (e: Exception) {
                hasError.value = true
                errorMessage.value = e.message
            } finally {
                loading.value = false
            }
        }
    }

    fun load() {
        // The previous message is cleared and loading raised before the old job is cancelled, so
        // the flag stays up while the new load replaces it.
        errorMessage.value = null
        loading.value = true

        loadJob?.cancel()

        loadJob = viewModelScope.launch {
            // The try sits inside the supervisorScope, so a failed loyalty call throws at await
            // and is caught below instead of cancelling the scope. Every early
            // return@supervisorScope still runs the finally, so loading is cleared unless a newer
            // load cancelled this one.
            supervisorScope {
                try {
                    when (val mode = mode) {
                        is PaymentsMode.Menu -> {
                            // Without a session the block returns early, leaving paymentTypes as
                            // they were.
                            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id
                                ?: return@supervisorScope
                            val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId
                                ?: return@supervisorScope

                            paymentTypes.value = paymentsAPI.getPaymentMethods(clientId, companyId)
                        }

                        is PaymentsMode.Service -> {
                            // A preselected card type restores its card through toPayment, so an
                            // existing card choice shows as selected before the list loads.
                            if (mode.selected?.id == 101) {
                                selectedType.value = mode.selected
                                selectedCard.value = mode.selected.card?.toPayment()
                            } else {
                                selectedType.value = mode.selected
                            }
                            paymentTypes.value = paymentsAPI.getPaymentDetail(mode.serviceId)
                        }

                        is PaymentsMode.Detail -> {
                            if (mode.selected?.id == 101) {
                                selectedType.value = mode.selected
                                selectedCard.value = mode.selected.card?.toPayment()
                            } else {
                                selectedType.value = mode.selected
                            }
                            // The types come from the mode itself; no request is made for them in
                            // Detail mode.
                            paymentTypes.value = mode.payments as List<BeanPaymentType>

                            val loyalDef = async {
                                loyaltyAPI.getLoyaltyBalance(
                                    ServiceLocator.userRepository.currentSession()?.client?.id ?: "")
                            }
                            // The balance is awaited right after it starts, so this runs in
                            // sequence; a failure here goes to the catch, which empties
                            // paymentTypes even though they were just taken from the mode.
                            this@PaymentsViewModel.loyaltyProfile.value = FansComputed.fromResponse(loyalDef.await())
                        }
                    }

                    hasCardType.value = paymentTypes.value.any { it.id == 101 }
                    /** After loading the types, if the card type is available, get all cards of the user */
                    if (hasCardType.value && cards.value.isEmpty()) {
                        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id
                        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId
                        if (clientId == null || companyId == null) return@supervisorScope

                        // The card list is taken from the result of deletePaymentMethod.
                        cards.value = paymentsAPI.deletePaymentMethod(clientId, companyId)

                        /** Select AFTER loading */
                        if (cards.value.isNotEmpty()) {
                            // Re-binds the selection to the fetched object: with prev 7 and a
                            // fetched card 7 that card is selected, with no match or no prev the
                            // selection becomes null; an empty result leaves the selection
                            // untouched.
                            val prev = selectedCard.value?.card_id
                            selectedCard.value = cards.value.find { it.card_id == prev }
                        }
                    }
                } catch (e: Exception) {
                    // Cancellation from a newer load is rethrown so it is not treated as a failed
                    // load.
                    if (e is CancellationException) throw e
                    // Any other failure resets types, cards and the card flag together, so the
                    // screen shows no methods rather than a stale mix.
                    paymentTypes.value = emptyList()
                    cards.value = emptyList()
                    hasCardType.value = false
                } finally {
                    if (isActive) loading.value = false
                }
            }
        }
    }

    /**
     * Unlike load, this fetches even when cards are already present, replacing them; any failure
     * yields an empty list.
     */
    fun loadCardsIfNeeded() {
        /** If the card type is available, get all cards of the user */
        val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: return
        val companyId = ServiceLocator.userRepository.currentSession()?.company?.companyId ?: return
        if (!hasCardType.value) {
            return
        }
        viewModelScope.launch {
            cards.value = try {
                paymentsAPI.deletePaymentMethod(clientId, companyId)
            } catch (_: Throwable) {
                emptyList()
            }
        }
    }

    fun claimCampaign(campaignId: Int, extraId: Int?) {
        // claiming is raised before the launch and cleared only in its finally, so a second call
        // during a claim returns here.
        if (claiming.value)
            return

        claiming.value = true
        loading.value = true
        claimJob?.cancel()
        claimJob = viewModelScope.launch {
            try {
                val request = BeanProfileCampaignRequest(campaignId)
                val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""
                // On success the claim continues straight into tapConfirm, which follows the same
                // mode-specific confirm path as a user tap.
                loyaltyAPI.joinCampaign(clientId, extraId.toString(), request)
                tapConfirm()
            } catch (e: Exception) {
                hasError.value = true
                errorMessage.value = e.message
            } finally {
                claiming.value = false
                loading.value = false
            }
        }
    }

    fun submitExtraAndUpdateForService(serviceId: String) {
        viewModelScope.launch {
            // Sends the fields as typed and passes hideExtra true, so the extra form closes only
            // if the payment succeeds.
            update(serviceId, 106, null, dynamicFields.value, true)
        }
    }

    fun tapConfirm() {
        when (val mode = mode) {
            is PaymentsMode.Detail -> {
                // Detail mode makes no request; a selected card takes precedence over the type.
                val selCard = selectedCard.value
                if (selCard != null) {
                    onSelect?.invoke(101, selCard)
                } else {
                    onSelect?.invoke(selectedType.value?.id, null)
                }
            }
            is PaymentsMode.Service -> {
                // Service mode needs suspend calls, so the confirm runs in a new coroutine each
                // tap.
                viewModelScope.launch {
                    // Clear the previous error
                    errorMessage.value = null
                    val serviceId = mode.serviceId
                    val selCard = selectedCard.value
                    when  {
                        // A card wins over a type, and is always sent as payment id 101 with its
                        // card_id.
                        selCard != null -> {
                            // Update as card
                            update(serviceId, 101, selCard, null, false)
                        }
                        selectedType.value != null -> {
                            val paymentId = selectedType.value?.id
                            when {
                                // For 106, the payment is made directly unless definitions exist,
                                // in which case the form is shown first.
                                paymentId == 106 -> { // May need dynamic fields first
                                    // The definitions are fetched at most once per view model,
                                    // because the flag is never reset. The fetch is awaited, so
                                    // the check below reads the fetched definitions.
                                    if (!dynamicFieldsRequested) {
                                        dynamicFieldsRequested = true
                                        dynamicFieldsLoading.value = true
                                        // run is inline, so the fetch completes inside this
                                        // coroutine before the check that follows.
                                        run {
                                            try {
                                                val rrDefs = routeReviewAPI.getRouteReviewDetail(
                                                    ServiceLocator.userRepository.currentSession()?.client?.id ?: "",
                                                    ServiceLocator.userRepository.currentSession()?.company?.companyId ?: "")

                                                // Keeps values already typed: prev {1:"x"} with
                                                // definitions for ids 1 and 3 gives fields (1,"x")
                                                // and (3,null); a previous null value becomes an
                                                // empty string.
                                                val prev = dynamicFields.value.associate { it.id to (it.value ?: "") }
                                                dynamicFieldDefinitions.value = rrDefs as List<BeanProfileDynamicFieldResponse>
                                                dynamicFields.value = rrDefs.map { field ->
                                                    BeanBookingDynamicField(field.id, prev[field.id])
                                                }
                                            } catch (_: Exception) {
                                                // Fall back to no definitions
                                                dynamicFieldDefinitions.value = emptyList()
                                                dynamicFields.value = emptyList()
                                            } finally {
                                                dynamicFieldsLoading.value = false
                                            }
                                        }
                                    }

                                    // An empty list here also covers a failed fetch, so a failure
                                    // falls back to paying without fields.
                                    if (dynamicFieldDefinitions.value.isEmpty())
                                        update(serviceId, 106, null, null, false)
                                    else extraRequired.value = true
                                }
                                // Any other non-null id is paid at once with no card and no
                                // fields; a null id does nothing.
                                paymentId != null -> update(serviceId, paymentId, null, null, false)
                            }
                        }
                    }
                }
            }
            is PaymentsMode.Menu -> Unit
        }
    }

    /**
     * Sends one ongoing-payment request for the service and reports the outcome through the shared
     * flags; selCard and dynamicFields may be null when unused.
     */
    private suspend fun update(serviceId: String,
                               paymentId: Int,
                               selCard: BeanPaymentsCardResponse?,
                               dynamicFields: List<BeanBookingDynamicField>?,
                               hideExtra: Boolean
    ) {
        // loading is the same flag used by load and the other actions, so whichever finishes first
        // lowers it.
        loading.value = true
        try {
            val request = BeanOngoingPaymentRequest().apply {
                id = paymentId
                card_id = selCard?.card_id
                this.dynamicFields = dynamicFields
            }
            // A missing session sends an empty client id instead of stopping the payment.
            val clientId = ServiceLocator.userRepository.currentSession()?.client?.id ?: ""

            paymentsAPI.payOngoing(clientId, serviceId, request)
            // The extra form is closed only after a successful payment, so on failure it stays
            // open with the typed fields kept.
            if (hideExtra)
                extraRequired.value = false
            onSuccess?.invoke()
        } catch (e: Exception) {
            hasError.value = true
            errorMessage.value = e.message
        } finally {
            loading.value = false
        }
    }
}
