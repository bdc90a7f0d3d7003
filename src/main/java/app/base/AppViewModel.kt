package app.base

/** The app's view-model base under the name some screens import. */
typealias AppViewModel = base.AppViewModel
