/*
 * Checks the manual page for a light model. The ApiServer seed maps a model name to a document
 * record whose pdfUrl names a served file. ShowPdfActivity is started with that model as its
 * "deviceType" extra, and the tests check the file the page keeps under FileUtils' "pdf" path. The
 * first test serves a two-page blue PDF built with PDFBox and checks the page counter, the kept
 * file and a pixel of the viewer. The second serves no file and checks that nothing is kept.
 */
package com.fenlerix.bluetoothled.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.fenlerix.bluetoothled.R;
import com.fenlerix.bluetoothled.ui.ShowPdfActivity;
import com.fenlerix.bluetoothled.util.logfile.FileUtils;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

import standin.api.ApiServer;

/** The product manual of a light's model is fetched, kept and shown page by page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductManualTest {

    @Test
    public void manualDownloadedKeptAndShown() throws Exception {
        Screens.signIn("manual@example.com");
        // Permissions are granted before the page starts, since the page is created only
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject document = new JsonObject();
        document.addProperty("id", "5");
        document.addProperty("devTypeName", "RM75");
        document.addProperty("pdfUrl", "manuals/rm75.pdf");
        // The "documents" seed is keyed by the same model string that the intent passes as
        // deviceType.
        ApiServer.get().seed.getAsJsonObject("documents").add("RM75", document);
        // putFile serves these bytes at the path that pdfUrl names.
        ApiServer.get().putFile("manuals/rm75.pdf", twoBluePages());

        // the light list's menu opens it so
        ShowPdfActivity page = Screens.start(ShowPdfActivity.class, new Intent().putExtra("deviceType", "RM75"));
        TextView pages = page.findViewById(R.id.showPdfViewSizePage);
        // The counter text is filled in after loading. "/2" is the page total of twoBluePages.
        Screens.until(() -> pages.getText().length() > 0);
        assertEquals("/2", pages.getText().toString());
        assertTrue(new File(FileUtils.getFilePath(page, "pdf"), "pdf-rm75.pdf").exists());

        // the first page is drawn: blue in the middle of the viewer
        View viewer = page.findViewById(R.id.pdfView);
        // 0xFF0000FF is opaque pure blue in ARGB, the pages' fill colour. Drawing happens after
        // the download, hence the polling.
        Screens.until(() -> centre(viewer) == 0xFF0000FF);
    }

    @Test
    public void aManualTheServerLacksIsNotKept() {
        Screens.signIn("nomanual@example.com");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject document = new JsonObject();
        document.addProperty("id", "6");
        document.addProperty("devTypeName", "RM76");
        document.addProperty("pdfUrl", "manuals/rm76.pdf");
        // No putFile is made for this path, so the download request gets an error answer.
        ApiServer.get().seed.getAsJsonObject("documents").add("RM76", document);

        // the file is missing on the server: its error answer is no manual
        ShowPdfActivity page = Screens.start(ShowPdfActivity.class, new Intent().putExtra("deviceType", "RM76"));
        File kept = new File(FileUtils.getFilePath(page, "pdf"), "pdf-rm76.pdf");
        // Either outcome ends the wait; the assertion below then rules out the file.
        Screens.until(() -> page.isFinishing() || kept.exists());
        assertFalse(kept.exists());
    }

    /**
     * Reads the pixel at half the width and a quarter of the height, not the exact centre: a
     * 1080×1920 view gives (540, 480). A view with zero size makes createBitmap throw
     * IllegalArgumentException, so the viewer must be laid out.
     */
    private static int centre(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 4);
    }

    /** A PDF of two pages filled with blue. */
    private static byte[] twoBluePages() throws Exception {
        // Both resources close when the block exits. The bytes are taken with toByteArray before
        // that.
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            for (int i = 0; i < 2; i++) {
                // The rectangle below covers the whole A5 media box, so every rendered pixel of
                // the page is blue.
                PDPage p = new PDPage(PDRectangle.A5);
                doc.addPage(p);
                try (PDPageContentStream content = new PDPageContentStream(doc, p)) {
                    // Colour parts range from 0 to 1, so (0, 0, 1) is the same blue that the
                    // viewer pixel is compared with.
                    content.setNonStrokingColor(0f, 0f, 1f);
                    content.addRect(0, 0, p.getMediaBox().getWidth(), p.getMediaBox().getHeight());
                    content.fill();
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }
}
