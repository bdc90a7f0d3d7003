/*
 * Hands out one shared MutableLiveData channel per string key from a singleton, created under a
 * lock on first request, so all callers of a key share it whatever type they ask for. Each channel
 * counts values set; observers are wrapped to remember that count at registration and ignore older
 * values, and registration runs on the main thread.
 */
package com.pelnemex.common.event

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelnemex.common.HandlerUtil

/**
 * An app-wide event bus of LiveData channels, one per key. Observers added with myObserve /
 * myObserveForever get only the values posted after they were added (no sticky replay).
 */
class LiveEventBus private constructor() {

    interface Observable<T> {
        fun postValue(value: T)
        fun myObserve(owner: LifecycleOwner, observer: Observer<T>)
        fun myObserveForever(observer: Observer<T>)
    }

    private val channels = HashMap<String, Channel<Any?>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String, type: Class<T>): Observable<T> = synchronized(channels) {
        // The type argument is only an unchecked cast; a key used with two types shares one
        // channel.
        channels.getOrPut(key) { Channel() } as Observable<T>
    }

    fun with(key: String): Observable<Any?> = with(key, Any::class.java) as Observable<Any?>

    private class Channel<T> : MutableLiveData<T>(), Observable<T> {
        @Volatile
        var sent = 0

        override fun setValue(value: T) {
            sent++
            super.setValue(value)
        }

        override fun postValue(value: T) {
            super<MutableLiveData>.postValue(value)
        }

        private fun wrap(observer: Observer<T>): Observer<T> {
            val start = sent
            // E.g. with sent at 3, the current value LiveData redelivers on registration is
            // skipped; the next set makes it 4 and is forwarded.
            return Observer { if (sent > start) observer.onChanged(it) }
        }

        override fun myObserve(owner: LifecycleOwner, observer: Observer<T>) =
            onMain { observe(owner, wrap(observer)) }

        override fun myObserveForever(observer: Observer<T>) = onMain { observeForever(wrap(observer)) }

        private fun onMain(block: () -> Unit) {
            // Off the main thread the registration is posted, so it takes effect only later.
            if (Looper.myLooper() == Looper.getMainLooper()) block() else HandlerUtil.getMainHandler().post(block)
        }
    }

    companion object {
        private val INSTANCE = LiveEventBus()

        @JvmStatic
        fun get(): LiveEventBus = INSTANCE
    }
}
