package matting

/** The result of cutting a subject out of a picture; the editor keys its frames by it. */
class AiCutResult
