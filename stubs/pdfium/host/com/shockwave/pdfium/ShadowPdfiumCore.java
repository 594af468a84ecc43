// Robolectric shadow of PdfiumCore's native methods (libjniPdfium, the PDF engine the served PDF viewer
// draws with, built for Android only): Apache PDFBox opens the document, gives the page sizes and
// draws a page into the viewer's bitmap. Registered in robolectric.properties.
package com.shockwave.pdfium;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PdfiumCore.class, isInAndroidSdk = false)
public class ShadowPdfiumCore {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, PDDocument> DOCS = new ConcurrentHashMap<>();
    /** page handle -> {document handle, page index} */
    private static final Map<Long, long[]> PAGES = new ConcurrentHashMap<>();

    /** The descriptor's number: the JVM's FileDescriptor keeps it in "fd" (Android's in "descriptor"). */
    @Implementation
    protected static int getNumFd(ParcelFileDescriptor fdObj) throws ReflectiveOperationException {
        Field field = FileDescriptor.class.getDeclaredField("fd");
        field.setAccessible(true);
        return field.getInt(fdObj.getFileDescriptor());
    }

    /** fd is the number of an open file descriptor of this process. */
    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        System.setProperty("java.awt.headless", "true");
        byte[] data;
        try (FileInputStream in = new FileInputStream("/proc/self/fd/" + fd)) {
            data = in.readAllBytes();
        }
        PDDocument doc = password == null ? Loader.loadPDF(data) : Loader.loadPDF(data, password);
        long handle = NEXT.getAndIncrement();
        DOCS.put(handle, doc);
        return handle;
    }

    @Implementation
    protected void nativeCloseDocument(long docPtr) throws IOException {
        PDDocument doc = DOCS.remove(docPtr);
        PAGES.values().removeIf(p -> p[0] == docPtr);
        if (doc != null) {
            doc.close();
        }
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        return DOCS.get(docPtr).getNumberOfPages();
    }

    @Implementation
    protected long nativeLoadPage(long docPtr, int pageIndex) {
        long handle = NEXT.getAndIncrement();
        PAGES.put(handle, new long[]{docPtr, pageIndex});
        return handle;
    }

    @Implementation
    protected void nativeClosePage(long pagePtr) {
        PAGES.remove(pagePtr);
    }

    /** The page's size in pixels at the given dots per inch (a PDF point is 1/72 inch). */
    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        PDRectangle box = DOCS.get(docPtr).getPage(pageIndex).getCropBox();
        return new Size(Math.round(box.getWidth() * dpi / 72f), Math.round(box.getHeight() * dpi / 72f));
    }

    /** Draws the page scaled to drawSizeHor x drawSizeVer with its corner at (startX, startY) of the bitmap, on white. */
    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) throws IOException {
        long[] page = PAGES.get(pagePtr);
        PDDocument doc = DOCS.get(page[0]);
        PDRectangle box = doc.getPage((int) page[1]).getCropBox();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(startX, startY, drawSizeHor, drawSizeVer);
        g.translate(startX, startY);
        PDFRenderer renderer = new PDFRenderer(doc);
        renderer.setSubsamplingAllowed(false);
        synchronized (doc) {
            renderer.renderPageToGraphics((int) page[1], g, drawSizeHor / box.getWidth(), drawSizeVer / box.getHeight());
        }
        g.dispose();
        int[] argb = image.getRGB(0, 0, w, h, null, 0, w);
        int[] old = new int[w * h];
        bitmap.getPixels(old, 0, w, 0, 0, w, h);
        for (int i = 0; i < argb.length; i++) {
            // what the page does not cover keeps the bitmap's pixels
            if (Color.alpha(argb[i]) == 0) {
                argb[i] = old[i];
            }
        }
        bitmap.setPixels(argb, 0, w, 0, 0, w, h);
    }
}
