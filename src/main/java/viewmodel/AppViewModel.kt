package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** Base of the app's view models that need the application. */
open class AppViewModel(app: Application) : AndroidViewModel(app)
