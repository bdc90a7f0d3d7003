/*
 * Lets code in builder name the request package's GetRequest and FilePart without importing that
 * package.
 */
package builder

typealias GetRequest = request.GetRequest
typealias FilePart = request.FilePart
