package matting

/** Colour adjustment of a cut-out, passed to the editor's recolouring. */
class ColorAdjustParam
