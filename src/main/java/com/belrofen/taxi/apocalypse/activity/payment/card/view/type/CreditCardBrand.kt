package com.belrofen.taxi.apocalypse.activity.payment.card.view.type

/**
 * A sealed class representing different credit card brands with associated regular expressions
 * for identifying them based on BIN/Card prefixes.
 */
sealed class CreditCardBrand(
    val name: String,
    val pattern: String
) {
    /**
     * Represents the Visa credit card brand.
     */
    data object Visa : CreditCardBrand("Visa", "^4[0-9]{12}(?:[0-9]{3})?$")

    /**
     * Represents the Mastercard credit card brand.
     */
    data object Mastercard : CreditCardBrand("Mastercard", "^5[1-5][0-9]{14}$")

    /**
     * Represents the American Express credit card brand.
     */
    data object AmericanExpress :
        CreditCardBrand("American Express", "^3[47][0-9]{13}$")

    /**
     * Represents the Discovery credit card brand.
     */
    data object Discovery : CreditCardBrand("Discovery", "^6(?:011|5[0-9]{2})[0-9]{12}$")

    /**
     * Represents the Dinners Club credit card brand.
     */
    data object DinnersClub : CreditCardBrand(
        "Dinners Club",
        "^3(?:0[0-5]|[68][0-9])[0-9]{11}$"
    )

    /**
     * Represents the Amex credit card brand.
     */
    data object Amex : CreditCardBrand("Amex", "^3[47][0-9]{13}$")

    /**
     * Represents the VisaElectron credit card brand.
     */
    data object VisaElectron :
        CreditCardBrand("Visa Electron", "^(4026|417500|4508|4844|491(3|7))")

    /**
     * Represents the Maestro credit card brand.
     */
    data object Maestro :
        CreditCardBrand("Maestro", "^(5018|5020|5038|6304|6759|676[1-3])")

    /**
     * Represents the JCB credit card brand.
     */
    data object JCB : CreditCardBrand("JCB", "^(?:2131|1800|35\\d{3})\\d{11}$")
}
