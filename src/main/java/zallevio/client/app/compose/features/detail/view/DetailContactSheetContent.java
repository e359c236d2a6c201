/*
 * Shows one of two contact sheets for a DetailViewModel, with caseIndex choosing between them.
 * Case 0 prefills a ContactSheet from the booking context's forOtherUser entry; any other value
 * shows a ContactFormSheet with no contact. Both branches skip their body via shouldExecute and
 * keep their callbacks in remembered slots keyed on the view model. Both also hand the shared
 * contactState to a DialCodeSheetHandler.
 */
package zallevio.client.app.compose.features.detail.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import zallevio.client.app.compose.core.stores.BookingContext;
import zallevio.client.app.compose.core.utils.EditableContact;
import zallevio.client.app.compose.features.detail.viewmodel.DetailViewModel;
import zallevio.client.app.compose.sharedui.contact.ContactSheetKt;
import zallevio.client.logic.model.bean.booking.BeanBookingForOtherUser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds its constructor arguments in final fields for use in invoke.
 */
public final class DetailContactSheetContent implements Function2 {
    public final int caseIndex;
    public final DetailViewModel viewModel;
    /**
     * Passed to DialCodeSheetHandler in both branches; this class neither reads nor writes it.
     */
    public final MutableState contactState;

    /**
     * Arguments come as (view model, state, case).
     */
    public DetailContactSheetContent(DetailViewModel detailViewModel, MutableState mutableState, int i) {
        this.caseIndex = i;
        this.viewModel = detailViewModel;
        this.contactState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutableState mutableState = this.contactState;
        DetailViewModel detailViewModel = this.viewModel;
        switch (this.caseIndex) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Only forOtherUser is taken from the booking context value.
                    BeanBookingForOtherUser forOtherUser = ((BookingContext) detailViewModel.coordinator.bookingContext.getValue()).forOtherUser;
                    EditableContact editableContact;
                    // With an entry, null fields fall back: the country code to "51", and the name
                    // and cellphone to "". For example, an entry with only a cellphone set gives
                    // ("51", "", that cellphone). Without an entry, the no-argument
                    // EditableContact is used.
                    if (forOtherUser != null) {
                        String countryCode = forOtherUser.getCountryCode();
                        String firstName = forOtherUser.getFirstName();
                        String cellphone = forOtherUser.getCellphone();
                        editableContact = new EditableContact(countryCode == null ? "51" : countryCode,
                                firstName == null ? "" : firstName, cellphone != null ? cellphone : "");
                    } else {
                        editableContact = new EditableContact();
                    }
                    // Four slots are read in fixed order: DetailViewModelAction cases 7 and 8,
                    // DetailViewModelActions case 2, and DialCodeSheetHandler case 0. The casts
                    // depend on that order, since each slot returns what was stored at the same
                    // position on the previous pass.
                    boolean dismissChanged = composer.changedInstance(detailViewModel);
                    Object dismissAction = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (dismissChanged || dismissAction == empty) {
                        dismissAction = new DetailViewModelAction(detailViewModel, 7);
                        composer.updateRememberedValue(dismissAction);
                    }
                    Function0 function0 = (Function0) dismissAction;
                    boolean secondChanged = composer.changedInstance(detailViewModel);
                    Object secondAction = composer.rememberedValue();
                    if (secondChanged || secondAction == empty) {
                        secondAction = new DetailViewModelAction(detailViewModel, 8);
                        composer.updateRememberedValue(secondAction);
                    }
                    Function0 function02 = (Function0) secondAction;
                    boolean callbackChanged = composer.changedInstance(detailViewModel);
                    Object cachedCallback = composer.rememberedValue();
                    if (callbackChanged || cachedCallback == empty) {
                        cachedCallback = new DetailViewModelActions(detailViewModel, 2);
                        composer.updateRememberedValue(cachedCallback);
                    }
                    Function1 function1 = (Function1) cachedCallback;
                    boolean handlerChanged = composer.changedInstance(detailViewModel);
                    Object cachedHandler = composer.rememberedValue();
                    // The rebuild is keyed on viewModel only, so while the view model instance
                    // stays the same the cached handler keeps the contactState it was built with.
                    if (handlerChanged || cachedHandler == empty) {
                        cachedHandler = new DialCodeSheetHandler(detailViewModel, mutableState, 0);
                        composer.updateRememberedValue(cachedHandler);
                    }
                    ContactSheetKt.ContactSheet(editableContact, "Pasajero", function0, function02, function1, (Function1) cachedHandler, composer,
                            48);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
            // Reached for every caseIndex other than 0. ContactFormSheet gets a null contact,
            // DialCodeSheetHandler case 1 and DetailViewModelAction case 15.
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    boolean handlerChanged = composer.changedInstance(detailViewModel);
                    Object cachedHandler = composer.rememberedValue();
                    Object empty = Composer.Companion.getEmpty();
                    if (handlerChanged || cachedHandler == empty) {
                        cachedHandler = new DialCodeSheetHandler(detailViewModel, mutableState, 1);
                        composer.updateRememberedValue(cachedHandler);
                    }
                    Function1 function1 = (Function1) cachedHandler;
                    boolean actionChanged = composer.changedInstance(detailViewModel);
                    Object cachedAction = composer.rememberedValue();
                    if (actionChanged || cachedAction == empty) {
                        cachedAction = new DetailViewModelAction(detailViewModel, 15);
                        composer.updateRememberedValue(cachedAction);
                    }
                    ContactSheetKt.ContactFormSheet((EditableContact) null, function1, (Function0) cachedAction, composer, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
