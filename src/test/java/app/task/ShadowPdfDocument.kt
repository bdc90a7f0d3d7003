/*
 * Each started page is backed by a bitmap held against its Page. finishPage moves that bitmap, in
 * finish order, to the list that writeTo serialises, so every startPage must be matched by one
 * finishPage before writeTo. writeTo builds the whole file in memory before copying it to the
 * caller's stream. Objects are numbered from 1: the catalog, then the page tree, then three
 * objects per page. The cross-reference table is built from the byte offset recorded for each
 * object.
 */
package app.task

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host part for tests, not the app: Robolectric has no PDF backend, so android.graphics.pdf.PdfDocument
 * does nothing there. This shadow draws each page on a bitmap and writes a small PDF with one JPEG
 * image per page, as the device's PDF backend does for ImageToPDFTask. Use with GraphicsMode NATIVE.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * Holds the pages that were started but not yet finished, keyed by the Page handed back to the
     * caller.
     */
    private val bitmaps = HashMap<PdfDocument.Page, Bitmap>()
    /**
     * Holds finished pages in the order they were finished, which is the order they appear in the
     * PDF.
     */
    private val pages = ArrayList<Bitmap>()

    @Implementation
    protected fun __constructor__() {
    }

    @Implementation
    protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val bitmap = Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)
        // Page has no public constructor, so it is created by reflection around a Canvas that
        // draws into the bitmap.
        val page = PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(Canvas(bitmap), info)
        bitmaps[page] = bitmap
        return page
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) {
        // !! fails if the page was not started here or was already finished.
        pages.add(bitmaps.remove(page)!!)
    }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        val pdf = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        // Records the object's start offset before writing it. The object number is the count of
        // offsets so far, so objects must be written in the same order their numbers were
        // assigned.
        fun obj(body: ByteArray) {
            offsets.add(pdf.size())
            pdf.write("${offsets.size} 0 obj\n".toByteArray())
            pdf.write(body)
            pdf.write("\nendobj\n".toByteArray())
        }
        pdf.write("%PDF-1.4\n".toByteArray())
        // Page i is object 3+3i, its image is 4+3i and its content stream is 5+3i. For example,
        // two pages give the kids "3 0 R 6 0 R".
        val kids = pages.indices.joinToString(" ") { "${3 + it * 3} 0 R" }
        obj("<< /Type /Catalog /Pages 2 0 R >>".toByteArray())
        obj("<< /Type /Pages /Kids [$kids] /Count ${pages.size} >>".toByteArray())
        pages.forEachIndexed { i, bitmap ->
            val n = 3 + i * 3
            val w = bitmap.width
            val h = bitmap.height
            // Each page is JPEG-encoded at quality 90 and embedded as-is under the DCTDecode
            // filter.
            val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            // Scales the unit image square to w by h from the origin, so the image fills the
            // MediaBox, whose size is the page size in pixels.
            val draw = "q $w 0 0 $h 0 0 cm /Im0 Do Q"
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /XObject << /Im0 ${n + 1} 0 R >> >> /Contents ${n + 2} 0 R >>".toByteArray())
            obj(("<< /Type /XObject /Subtype /Image /Width $w /Height $h /ColorSpace /DeviceRGB /BitsPerComponent 8 " +
                    "/Filter /DCTDecode /Length ${jpeg.size} >>\nstream\n").toByteArray() + jpeg + "\nendstream".toByteArray())
            // The Length is draw.length in characters, which equals its byte count because the
            // string is ASCII.
            obj("<< /Length ${draw.length} >>\nstream\n$draw\nendstream".toByteArray())
        }
        val xref = pdf.size()
        // Entry 0 is the free-list head, so both the xref count and Size are the object count plus
        // one.
        pdf.write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n".toByteArray())
        // Each entry is a zero-padded ten-digit byte offset, followed by generation 00000 and the
        // in-use flag n.
        for (o in offsets) pdf.write("%010d 00000 n \n".format(o).toByteArray())
        // startxref gives the byte offset where the xref keyword starts, measured from the start
        // of the header.
        pdf.write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n".toByteArray())
        out.write(pdf.toByteArray())
    }

    @Implementation
    protected fun close() {
    }
}
