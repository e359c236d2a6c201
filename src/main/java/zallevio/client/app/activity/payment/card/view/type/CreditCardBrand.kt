/*
 * Card brands, each pairing a display name with a regular expression over the card number; the
 * name is what submitCard passes to the presenter as the card type.
 */
package zallevio.client.app.activity.payment.card.view.type

sealed class CreditCardBrand(val name: String?, val pattern: String?) {
    data object AmericanExpress: CreditCardBrand("American Express", "^3[47][0-9]{13}\$")

    data object Discovery: CreditCardBrand("Discovery", "^6(?:011|5[0-9]{2})[0-9]{12}$")

    data object Visa: CreditCardBrand("Visa", "^4[0-9]{12}(?:[0-9]{3})?$")

    data object  DinersClub: CreditCardBrand("Diners Club", "^3(?:0[0-5]|[68][0-9])[0-9]{11}$")

    data object  JCB: CreditCardBrand("JCB", "^(?:2131|1800|35\\d{3})\\d{11}$")

    /**
     * This pattern and the Visa Electron one check only the leading digits, not the number's
     * length.
     */
    data object  Maestro: CreditCardBrand("Maestro", "^(5018|5020|5038|6304|6759|676[1-3])")

    data object  Mastercard: CreditCardBrand("Mastercard", "^5[1-5][0-9]{14}\$")

    data object  VisaElectron: CreditCardBrand("Visa Electron", "^(4026|417500|4508|4844|491(3|7))")

    data object Amex : CreditCardBrand(null, null)
}
