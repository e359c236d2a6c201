/*
 * Top-level helpers that each bundle a fixed sequence of calls: four SQL statements in order,
 * several appends to a StringBuilder, one hash-combining step, and arguments forwarded to Compose
 * runtime, key and color calls. The hash helpers all compute (value.hashCode() + hash) *
 * multiplier in Int arithmetic, so results wrap on overflow, and the position of the value
 * argument differs between them.
 */
@file:JvmName("ComposeUtils")

package androidx.compose.animation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.DynamicProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.`CanvasDrawScope$drawContext$1`
import androidx.compose.ui.input.key.Key_androidKt
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.util.ListUtilsKt
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.privacysandbox.ads.adservices.java.internal.DeferredResolver
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

import com.google.common.util.concurrent.ListenableFuture

import kotlin.ResultKt
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Deferred

fun resetDrawContext(drawContext: `CanvasDrawScope$drawContext$1`, size: Long) {
    drawContext.a().h()
    drawContext.h(size)
}

/**
 * Statements run in argument order; an exception from one stops the rest, and those before it have
 * already been executed.
 */
fun execAllSql(database: SupportSQLiteDatabase, first: String, second: String, third: String, fourth: String) {
    database.execSQL(first)
    database.execSQL(second)
    database.execSQL(third)
    database.execSQL(fourth)
}

fun appendAll(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

/** Reports [message] through the inline class helper and returns the exception for the caller to throw. */
fun inlineClassFailure(message: String): KotlinNothingValueException {
    InlineClassHelperKt.c(message)
    return KotlinNothingValueException()
}

/**
 * Int.hashCode() is the value itself, so value 5, hash 3, multiplier 31 gives (5 + 3) * 31 = 248.
 */
fun hashInt(value: Int, hash: Int, multiplier: Int): Int = (value.hashCode() + hash) * multiplier

/**
 * Integer division truncates after the multiplication: 7 * 3 / 2 + 1 = 10 + 1 = 11. A zero c
 * throws ArithmeticException, and a * b can overflow before dividing.
 */
fun scaleAndOffset(a: Int, b: Int, c: Int, d: Int): Int = a * b / c + d

/**
 * Long.hashCode() folds the high 32 bits into the low ones, so 1L contributes 1.
 */
fun hashLong(hash: Int, multiplier: Int, value: Long): Int = (value.hashCode() + hash) * multiplier

fun hashTextStyle(hash: Int, multiplier: Int, style: TextStyle): Int = (style.hashCode() + hash) * multiplier

fun hashString(hash: Int, multiplier: Int, text: String): Int = (text.hashCode() + hash) * multiplier

/**
 * Boolean.hashCode() is 1231 for true and 1237 for false, so hash 0 and multiplier 1 give 1231 for
 * true.
 */
fun hashBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (value.hashCode() + hash) * multiplier

fun provideValue(value: Long, local: DynamicProvidableCompositionLocal<Color>): ProvidedValue<Color> =
    local.b(Color(value))

fun select(deferred: Deferred<*>): ListenableFuture<*> = CallbackToFutureAdapter.a(DeferredResolver(deferred))

/**
 * For example (3, 4, "size ", "x") gives "size 3x4".
 */
fun formatTwoInts(first: Int, second: Int, prefix: String, separator: String): String =
    StringBuilder(prefix).append(first).append(separator).append(second).toString()

/**
 * The prefix comes first in the result although it is the second argument: (42, "id=") gives
 * "id=42".
 */
fun appendLong(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

fun appendRecyclerViewLabel(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.C())
    return builder.toString()
}

/**
 * A null value is appended as the text "null".
 */
fun appendObject(value: Any?, prefix: String): String = StringBuilder(prefix).append(value).toString()

fun describeFragment(prefix: String, fragment: Fragment, suffix: String): String =
    StringBuilder(prefix).append(fragment).append(suffix).toString()

fun describeTables(prefix: String, expected: TableInfo, separator: String, found: TableInfo): String =
    StringBuilder(prefix).append(expected).append(separator).append(found).toString()

fun appendAllToString(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
    return builder.toString()
}

fun newBuilder(text: String): StringBuilder = StringBuilder().append(text)

/**
 * Returns the builder rather than a string, so the caller can keep appending.
 */
fun newLongBuilder(prefix: String, value: Long, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

/**
 * An existing column under the same name is replaced; the returned set is new and empty,
 * unconnected to the map.
 */
fun putColumn(map: LinkedHashMap<String, TableInfo.Column>, name: String, column: TableInfo.Column): LinkedHashSet<Any?> {
    map[name] = column
    return LinkedHashSet()
}

/** Reports [message] through the list utilities and returns the exception for the caller to throw. */
fun listUtilsFailure(message: String): KotlinNothingValueException {
    ListUtilsKt.b(message)
    return KotlinNothingValueException()
}

/**
 * The returned reference's element is null; result is only passed to ResultKt.b and not stored in
 * it.
 */
fun newObjectRef(result: Any?): Ref.ObjectRef<Any?> {
    ResultKt.b(result)
    return Ref.ObjectRef()
}

fun createKeys(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    Key_androidKt.a(first)
    Key_androidKt.a(second)
    Key_androidKt.a(third)
    Key_androidKt.a(fourth)
    Key_androidKt.a(fifth)
}

/**
 * q is called with the key before a, and the ComposerImpl variant below keeps the same order.
 */
fun applyToComposer(key: Int, composer: Composer, value: Int, block: Function2<Any?, Any?, Unit>) {
    composer.q(key)
    composer.a(value, block)
}

fun applyToComposerImpl(key: Int, composer: ComposerImpl, value: Int, block: Function2<Any?, Any?, Unit>) {
    composer.q(key)
    composer.a(value, block)
}

/**
 * The two composers may differ: Updater.a works on the first and Updater.b on the second, in that
 * order.
 */
fun updateNode(
    value: Int,
    composer: ComposerImpl,
    block: Function2<Any?, Any?, Unit>,
    otherComposer: ComposerImpl,
    update: Function1<Any?, Unit>
) {
    Updater.a(composer, value, block)
    Updater.b(otherComposer, update)
}

fun appendColor(color: Long, suffix: String, builder: StringBuilder) {
    builder.append(Color.i(color) as Any)
    builder.append(suffix)
}

fun recordBooleans(composer: ComposerImpl, first: Boolean, second: Boolean, third: Boolean) {
    composer.V(first)
    composer.V(second)
    composer.V(third)
}
