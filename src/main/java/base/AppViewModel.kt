package base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of the app's view models: an AndroidViewModel, so each can reach the application.
 */
open class AppViewModel(application: Application) : AndroidViewModel(application)
