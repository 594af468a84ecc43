/*
 * Drains a whole InputStream into memory, decodes it as UTF-8 and passes the text to
 * MeshImportStringTask.importJson, which parses and stores it on the thread that runs this task.
 */
package com.drarebex.meshlib.rtk.data;

import com.realsil.sdk.core.logger.ZLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a configuration-database document from a stream and imports it as MeshImportStringTask
 * does; the stream is closed.
 */
final class MeshImportStreamTask implements Runnable {
    private final ExportImportMesh owner;
    private final InputStream inputStream;
    private final MeshImportCallback callback;

    MeshImportStreamTask(ExportImportMesh owner, InputStream inputStream, MeshImportCallback callback) {
        this.owner = owner;
        this.inputStream = inputStream;
        this.callback = callback;
    }

    @Override
    public void run() {
        String json;
        // try-with-resources closes the stream whether reading succeeds or fails. A read failure
        // is only logged before returning, so the callback hears nothing of it.
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            ZLogger.e("import mesh: " + e);
            return;
        }
        MeshImportStringTask.importJson(json, callback);
    }
}
