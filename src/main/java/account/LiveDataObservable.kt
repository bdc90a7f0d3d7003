package account

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import java.util.Observable

/**
 * A java.util.Observable that tells its observers the current state once, just after its first
 * use (so observers added then hear it), and again each time [source] changes, on the main thread.
 */
open class LiveDataObservable(source: LiveData<*>) : Observable() {
    init {
        Handler(Looper.getMainLooper()).post {
            source.observeForever {
                setChanged()
                notifyObservers()
            }
            setChanged()
            notifyObservers()
        }
    }
}
