package zallevio.client.app.compose.sharedui.wheel.core.format

/** Order of day, month and year in the date wheel. */
public enum class DateOrder { DMY }

/** How month names are shown. */
public enum class MonthDisplayStyle { SHORT, FULL }

/** How years are shown; the default formatter ignores it. */
public enum class YearFormat { FULL }

/** Clock of the time wheel. */
public enum class TimeFormat { AM_PM }
