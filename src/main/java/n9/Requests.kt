package n9

import request.FilePart
import request.HttpRequest

typealias h_2 = pc.h_2

/** Form post (request.HttpRequest) without a tag. */
fun f(url: String, params: Map<String, String>?, headers: Map<String, String>?, files: List<FilePart>?) =
    HttpRequest(null, url, params, headers, files)
