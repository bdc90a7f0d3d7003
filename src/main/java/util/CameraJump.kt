package util

/**
 * Where the document camera was opened from, passed between screens by ordinal.
 * [jumpTo] picks the screen after cropping: 1 scan result, 2 ID result, 3 Word, 4 Excel and
 * 5 handwriting OCR; [idScanner] switches the camera to the card frame; [needCrop] keeps the
 * crop step in front of that screen.
 */
enum class CameraJump(val jumpTo: Int, val idScanner: Boolean, val needCrop: Boolean) {
    FILE_SCANNER(1, false, true),
    ID_SCANNER(2, true, false),
    ID_SCANNER_CROP(2, true, true),
    WORD_OCR(3, false, true),
    EXCEL_OCR(4, false, true),
    HAND_OCR(5, false, true)
}
