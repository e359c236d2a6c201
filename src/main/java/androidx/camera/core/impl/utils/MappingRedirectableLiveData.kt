package androidx.camera.core.impl.utils

import androidx.annotation.MainThread
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The value is mapper applied to the current source's value, or defaultValue while no source has
 * been set.
 */
open class MappingRedirectableLiveData<I, O>(
    val defaultValue: O,
    val mapper: Function<I?, O>,
) : MediatorLiveData<O>() {

    var currentSource: LiveData<I>? = null

    /**
     * Adding sources from outside is not supported; the source is set through [redirectTo].
     */
    @MainThread
    final override fun <S> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    @MainThread
    fun redirectTo(liveDataSource: LiveData<I>) {
        // The previous source is removed first, so only the newest source keeps feeding this
        // value.
        currentSource?.let { currentSource -> removeSource(currentSource) }

        this.currentSource = liveDataSource

        linkSource(liveDataSource)
    }

    final override fun getValue(): O? {
        // Once a source is set, the mapper sees its current value even before it emits, so it must
        // accept null.
        val currentSource = currentSource ?: return defaultValue
        return mapper.apply(currentSource.value)
    }

    private fun linkSource(liveDataSource: LiveData<I>) {
        // Attached on the main thread through the base class, since addSource is disabled here
        Threads.c {
            super@MappingRedirectableLiveData.addSource(liveDataSource) {
                mapper.apply(it).let(::setValue)
            }
        }
    }
}
