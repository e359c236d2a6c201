package zallevio.client.app.compose.sharedui.wheel.strings

/**
 * Provides localized strings for date and time components
 * 
 * This class holds the month names, time period labels, suffixes and numerals
 * used in date/time formatting.
 */
public data class Strings(
    public val monthJanuaryFull: String = "Enero",
    public val monthFebruaryFull: String = "Febrero",
    public val monthMarchFull: String = "Marzo",
    public val monthAprilFull: String = "Abril",
    public val monthMayFull: String = "Mayo",
    public val monthJuneFull: String = "Junio",
    public val monthJulyFull: String = "Julio",
    public val monthAugustFull: String = "Agosto",
    public val monthSeptemberFull: String = "Septiembre",
    public val monthOctoberFull: String = "Octubre",
    public val monthNovemberFull: String = "Noviembre",
    public val monthDecemberFull: String = "Diciembre",
    public val monthJanuaryShort: String = "Ene",
    public val monthFebruaryShort: String = "Feb",
    public val monthMarchShort: String = "Mar",
    public val monthAprilShort: String = "Abr",
    public val monthMayShort: String = "May",
    public val monthJuneShort: String = "Jun",
    public val monthJulyShort: String = "Jul",
    public val monthAugustShort: String = "Ago",
    public val monthSeptemberShort: String = "Sept",
    public val monthOctoberShort: String = "Oct",
    public val monthNovemberShort: String = "Nov",
    public val monthDecemberShort: String = "Dic",
    public val timeAM: String = "AM",
    public val timePM: String = "PM",
    public val yearSuffix: String = "",
    public val monthSuffix: String = "",
    public val daySuffix: String = "",
    public val digit0: Char = '0',
    public val digit1: Char = '1',
    public val digit2: Char = '2',
    public val digit3: Char = '3',
    public val digit4: Char = '4',
    public val digit5: Char = '5',
    public val digit6: Char = '6',
    public val digit7: Char = '7',
    public val digit8: Char = '8',
    public val digit9: Char = '9',
)
