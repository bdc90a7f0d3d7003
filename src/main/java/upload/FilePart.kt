/*
 * Gives request.FilePart a name in the upload package.
 */
package upload

typealias FilePart = request.FilePart
