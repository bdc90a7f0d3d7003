/*
 * Concrete, instantiable form of LightPdfApi that adds no behaviour of its own.
 */
package app.api

class LightPdfApiImpl : LightPdfApi()
