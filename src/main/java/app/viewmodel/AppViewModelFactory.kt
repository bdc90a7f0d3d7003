/*
 * Adds nothing to AppViewModel; it only passes the Application through.
 */
package app.viewmodel

import android.app.Application
import app.base.AppViewModel

class AppViewModelFactory(app: Application) : AppViewModel(app)
