/*
 * Part of the OCR stand-in (see OcrEndpoints): writes the recognised lines as the result file the
 * app asked for, a Word document (one paragraph a line) or an Excel workbook (one cell a line, in
 * the first column), with Apache POI.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

final class OcrDocuments {
    private OcrDocuments() {
    }

    /** The bytes of a docx, xlsx or (any other extension) txt file holding the lines. */
    static byte[] write(String ext, List<String> lines) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("docx".equals(ext)) {
            try (XWPFDocument doc = new XWPFDocument()) {
                for (String line : lines) doc.createParagraph().createRun().setText(line);
                doc.write(out);
            }
        } else if ("xlsx".equals(ext)) {
            try (XSSFWorkbook book = new XSSFWorkbook()) {
                XSSFSheet sheet = book.createSheet("Sheet1");
                for (int i = 0; i < lines.size(); i++) sheet.createRow(i).createCell(0).setCellValue(lines.get(i));
                book.write(out);
            }
        } else {
            out.write(String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
