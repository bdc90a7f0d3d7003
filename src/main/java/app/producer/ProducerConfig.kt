package app.producer

/** The code log store's configuration (logconfig.LogConfig). */
typealias ProducerConfig = logconfig.LogConfig
