package viewmodel

/** The app's view-model base (base.AppViewModel) under the name these callers import. */
typealias AppViewModel = base.AppViewModel
