package com.pelnemex.documentscan.ui.dialog

// The share sheets of the documents lists, the home screen and the scan results under the names
// their callers use. Each is the export dialog for that kind of document.

/** Text results (OCR types 1 and 4): txt files, page images, texts by path, document name. */
typealias FileListShareDialog = TxtExportDialog

/** A text document without result files: its image, txt and docx shares. */
typealias DocumentShareDialog = WordDocumentExportDialogFragment

/** A table result (OCR type 2): xlsx path, page images, document name. */
typealias FileShareDialog = ExcelExportDialog

/** Several documents, or a scan: PDF or long image. */
typealias MultiDocumentShareDialog = ExportPdfDialog

/** The XML documents list: a text result's file and first page; a table's text file. */
typealias ExportOptionsDialog = TxtExportDialog
typealias TextShareDialog = TxtExportDialog

/** The XML documents list: a text document without result file. */
typealias DocumentDetailDialog = WordDocumentExportDialogFragment

/** The XML documents list: several documents. */
typealias BatchExportDialog = ExportPdfDialog

/** Scan results: the pages as PDF or images. */
typealias ShareDialog = PdfExportDialog
