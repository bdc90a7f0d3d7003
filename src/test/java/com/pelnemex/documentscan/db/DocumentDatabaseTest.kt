package com.pelnemex.documentscan.db

import com.pelnemex.documentscan.bean.MyDocumentBean
import com.pelnemex.documentscan.bean.SignatureDataBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The documents database as the screens use it, through both names of its one database class. */
@RunWith(RobolectricTestRunner::class)
class DocumentDatabaseTest {
    private val documents = AppDataBase.instance.documentDao()
    private val scanData = AppDataBase.database.getScanDataDao()

    private fun doc(name: String, updated: Long) =
        MyDocumentBean(0, "[\"/src/$name.jpg\"]", "[\"/out/$name.jpg\"]", "", "/out/$name.pdf", "", name, 1L, updated)

    /** The database outlives each test in the same JVM: leave no rows to other tests. */
    @After
    fun clear() {
        documents.deleteList(documents.getAllDocuments().toMutableList())
        val signatures = AppDataBase.instance.signatureDao()
        (7L..8L).flatMap { signatures.getSignaturesByDocumentId(it) }.forEach { signatures.delete(it) }
    }

    @Test
    fun documentsAreListedNewestFirstUpdatedAndDeletedBySelection() {
        documents.deleteList(documents.getAllDocuments().toMutableList())
        // Every column comes back as written (the DAO maps each column by hand).
        val older = doc("Older", 10).apply {
            filterIndexList = "[1,3]"; filterAllApply = 0; outFileList = "[\"/out/a.txt\"]"
            languageList = "[]"; idType = 2; paperRotateList = "[90]"; cropModelJson = "[]"
        }
        older.id = documents.insert(older)
        val newer = doc("Newer", 20)
        newer.id = scanData.insertDocument(newer)
        assertEquals(listOf(newer, older), scanData.getAllDocuments())

        // Renaming (updateDocument) and re-saving (update, insertOrUpdate) change the row in place.
        older.name = "Renamed"; older.updateTime = 30
        scanData.updateDocument(older)
        newer.ocrType = MyDocumentBean.OCR_TYPE_TXT
        documents.update(newer)
        newer.outFilePath = "/out/new.docx"
        assertEquals(newer.id, scanData.insertOrUpdate(newer))
        assertEquals(listOf(older, newer), documents.getAllDocuments())

        // Deleting a selection removes those rows only; a document never stored is ignored.
        documents.deleteList(mutableListOf(newer, doc("Unsaved", 40).apply { id = 9_999 }))
        assertEquals(listOf("Renamed"), scanData.getAllDocuments().map { it.name })
    }

    @Test
    fun signaturesAreFoundByDocumentAndPathAndTheLatestTakesNewBounds() {
        val dao = AppDataBase.instance.signatureDao()
        dao.getSignaturesByDocumentId(7).forEach { dao.delete(it) }
        dao.insert(SignatureDataBean("/sign/a.png", documentId = 7))
        dao.insertSignature(SignatureDataBean("/sign/other.png", documentId = 8))
        dao.insert(SignatureDataBean("/sign/b.png", documentId = 7))
        assertEquals(listOf("/sign/a.png", "/sign/b.png"), dao.queryByDocumentId(7).map { it.storagePath }.sorted())

        // The crop view moves the signature stored last.
        dao.updateBounds(5, 6, 70, 80)
        val latest = dao.getSignature("/sign/b.png")!!
        assertEquals(listOf(5f, 6f, 70f, 80f),
            listOf(latest.layoutLeftMargin, latest.layoutTopMargin, latest.layoutWidth.toFloat(), latest.layoutHeight.toFloat()))
        assertEquals(0, dao.getSignature("/sign/a.png")!!.layoutWidth)
        assertNull(dao.getSignature("/sign/none.png"))
    }
}
