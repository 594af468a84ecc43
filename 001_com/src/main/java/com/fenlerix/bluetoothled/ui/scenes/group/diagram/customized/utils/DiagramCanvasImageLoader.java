/*
 * Loads bitmaps for diagram canvas elements and background images. It tries a caller-given local
 * path first, then an on-disk cache file, then a Glide network fetch whose result is written back
 * into that cache. Disk decoding and cache writes run on new plain threads, and results reach
 * callers through the shared main-thread Handler, except where a step finishes at once on the
 * calling thread. ensureElementCached is a separate path that blocks on Glide inside its own
 * thread and reports only the cached file path and its pixel size, while probeElementSize reads
 * bounds only. Element images are cached per view type through the helper, and backgrounds under a
 * fixed bg directory.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 编辑器图片加载：本地存储 → 下载缓存 → 网络拉取（含写入缓存）。
 */
public final class DiagramCanvasImageLoader {

    /**
     * Main-looper Handler shared by every method here to deliver results on the UI thread from
     * worker threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DiagramCanvasImageLoader() {
    }

    /**
     * Receives the cached file path and its pixel size, or null, 0, 0 when any step fails; it is
     * always invoked through the main Handler.
     */
    public interface ElementCacheCallback {
        void onReady(@Nullable String cacheFilePath, int width, int height);
    }

    /**
     * Receives the decoded width and height, or 0, 0 when neither the given path nor the resolved
     * one yields bounds.
     */
    public interface SizeProbeCallback {
        void onResult(int width, int height);
    }

    /**
     * onSuccess gives the bitmap with the local file it came from. After a network load it gives
     * the cache path looked up at that moment, which may be null.
     */
    public interface BitmapLoadCallback {
        void onSuccess(@NonNull Bitmap bitmap, @Nullable String resolvedLocalPath);

        void onError(@Nullable String message);
    }

    /**
     * Gets the decoded bitmap, or null when the path is empty, is not a regular file, or
     * decodeBitmap returned null.
     */
    private interface LocalLoadListener {
        void onResult(@Nullable Bitmap bitmap);
    }

    /**
     * 后台线程解析本地或下载图片，主线程回调缓存路径及宽高（失败时为 null, 0, 0）。
     */
    public static void ensureElementCached(@Nullable Context context,
                                           @Nullable String imageUrl,
                                           @NonNull String elementViewType,
                                           @NonNull ElementCacheCallback callback) {
        // Even the null-context failure is posted rather than called inline, so the callback never
        // runs before this method returns.
        if (context == null) {
            notifyElementCache(callback, null, 0, 0);
            return;
        }
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            String path = DiagramCanvasImageHelper.resolveLocalImagePath(
                    app, imageUrl, null, elementViewType);
            // A file already on disk wins: only its bounds are read through the helper, and
            // nothing is downloaded.
            if (!TextUtils.isEmpty(path)) {
                int[] wh = DiagramCanvasImageHelper.decodeImageBounds(path);
                notifyElementCache(callback, path, wh != null ? wh[0] : 0, wh != null ? wh[1] : 0);
                return;
            }
            String displayUrl = DiagramCanvasImageHelper.toDisplayImageUrl(imageUrl);
            if (TextUtils.isEmpty(displayUrl)) {
                notifyElementCache(callback, null, 0, 0);
                return;
            }
            try {
                // submit().get() blocks until Glide delivers the bitmap, which is acceptable only
                // because this runs on the worker thread; anything it throws ends in the catch
                // below.
                Bitmap bitmap = Glide.with(app)
                        .asBitmap()
                        .load(displayUrl)
                        .submit()
                        .get();
                if (bitmap == null || bitmap.isRecycled()) {
                    notifyElementCache(callback, null, 0, 0);
                    return;
                }
                File cacheFile = DiagramCanvasImageHelper.getPropCacheFile(
                        app, elementViewType, imageUrl);
                // A failed write is reported as full failure even though the bitmap was fetched,
                // because this callback only hands out a file path.
                if (!writeBitmapToCacheFile(bitmap, cacheFile)) {
                    notifyElementCache(callback, null, 0, 0);
                    return;
                }
                notifyElementCache(callback, cacheFile.getAbsolutePath(),
                        bitmap.getWidth(), bitmap.getHeight());
            } catch (Exception ignored) {
                // Covers interrupted or failed Glide requests and runtime errors from the helpers,
                // all reported as null, 0, 0.
                notifyElementCache(callback, null, 0, 0);
            }
        }).start();
    }

    private static void notifyElementCache(@NonNull ElementCacheCallback callback,
                                           @Nullable String path, int w, int h) {
        if (callback == null) {
            return;
        }
        MAIN.post(() -> callback.onReady(path, w, h));
    }

    /**
     * Reads image bounds off the UI thread, first from localImagePath. If that yields nothing and
     * a context exists, it reads them from the path the helper resolves for imageUrl and the view
     * type. The callback gets 0, 0 when both fail and is always posted to the main thread.
     */
    public static void probeElementSize(@NonNull Context context,
                                        @Nullable String imageUrl,
                                        @Nullable String localImagePath,
                                        @NonNull String elementViewType,
                                        @NonNull SizeProbeCallback callback) {
        if (callback == null) {
            return;
        }
        new Thread(() -> {
            int[] wh = DiagramCanvasImageHelper.decodeImageBounds(localImagePath);
            if (wh == null && context != null) {
                String resolved = DiagramCanvasImageHelper.resolveLocalImagePath(
                        context, imageUrl, null, elementViewType);
                wh = DiagramCanvasImageHelper.decodeImageBounds(resolved);
            }
            final int w = wh != null ? wh[0] : 0;
            final int h = wh != null ? wh[1] : 0;
            MAIN.post(() -> callback.onResult(w, h));
        }).start();
    }

    /**
     * 依次尝试本地路径、缓存文件、网络加载；网络成功后写入缓存。
     */
    public static void loadElementBitmap(@NonNull Context context,
                                         @Nullable String imageUrl,
                                         @Nullable String localImagePath,
                                         @NonNull String elementViewType,
                                         @NonNull BitmapLoadCallback callback) {
        // This error is delivered synchronously on the caller's thread, unlike results that go
        // through a worker thread.
        if (context == null) {
            if (callback != null) {
                callback.onError("context null");
            }
            return;
        }

        // Each stage runs inside the previous stage's listener, so the steps are strictly ordered:
        // the given path, then the helper's resolved path, then the network. The first non-null
        // bitmap stops the chain.
        tryLoadLocal(localImagePath, bitmap -> {
            if (bitmap != null) {
                if (callback != null) {
                    callback.onSuccess(bitmap, localImagePath);
                }
                return;
            }
            // Resolved only after the first miss, on whichever thread delivered that miss: the
            // caller's thread if the path was not a file, otherwise the main thread.
            final String newCachePath = DiagramCanvasImageHelper.resolveLocalImagePath(
                    context, imageUrl, null, elementViewType);
            tryLoadLocal(newCachePath, bitmap2 -> {
                if (bitmap2 != null) {
                    if (callback != null) {
                        callback.onSuccess(bitmap2, newCachePath);
                    }
                    return;
                }
                // true routes the network result into the per-view-type element cache.
                loadFromNetwork(context, imageUrl, elementViewType, true, callback);
            });
        });
    }

    /**
     * Same three-step chain as loadElementBitmap, but the cache lookup uses the bg directory, and
     * network results are cached there.
     */
    public static void loadBgBitmap(@NonNull Context context,
                                    @Nullable String imageUrl,
                                    @Nullable String localImagePath,
                                    @NonNull BitmapLoadCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onError("context null");
            }
            return;
        }

        tryLoadLocal(localImagePath, bitmap -> {
            if (bitmap != null) {
                if (callback != null) {
                    callback.onSuccess(bitmap, localImagePath);
                }
                return;
            }
            final String cachePath = resolveBgCachePath(context, imageUrl);
            tryLoadLocal(cachePath, bitmap2 -> {
                if (bitmap2 != null) {
                    if (callback != null) {
                        callback.onSuccess(bitmap2, cachePath);
                    }
                    return;
                }
                // The fixed type bg is passed as the view type; with element false the cache code
                // uses the bg directory instead.
                loadFromNetwork(context, imageUrl, "bg", false, callback);
            });
        });
    }

    /**
     * Reports synchronously when there is nothing to read; otherwise it decodes on a new thread
     * and posts the result to main, so listeners can be called on either thread.
     */
    private static void tryLoadLocal(@Nullable String path,
                                     @NonNull LocalLoadListener listener) {
        if (listener == null) {
            return;
        }
        // Checking isFile here avoids starting a thread for missing paths or directories.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            listener.onResult(null);
            return;
        }
        new Thread(() -> {
            Bitmap bitmap = DiagramCanvasImageHelper.decodeBitmap(path);
            MAIN.post(() -> listener.onResult(bitmap));
        }).start();
    }

    /**
     * An empty display URL from the helper fails at once on the caller's thread; otherwise the
     * Glide request starts on the main thread and its target callbacks arrive there.
     */
    private static void loadFromNetwork(@NonNull Context context,
                                        @Nullable String imageUrl,
                                        @NonNull String elementViewType,
                                        boolean element,
                                        @NonNull BitmapLoadCallback callback) {
        final String displayUrl = DiagramCanvasImageHelper.toDisplayImageUrl(imageUrl);
        if (TextUtils.isEmpty(displayUrl)) {
            if (callback != null) {
                callback.onError("图片地址为空");
            }
            return;
        }

        // Only the application context is used inside the target callbacks and the cache thread.
        final Context app = context.getApplicationContext();
        // Glide into() has to be called on the main thread, hence runOnMain.
        runOnMain(context, () -> Glide.with(context)
                .asBitmap()
                .load(displayUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // The resource belongs to Glide and can be cleared or reused once the
                        // target is released, so the caller is handed an immutable copy. The copy
                        // keeps the same config, or uses ARGB_8888 when the config is null.
                        Bitmap copy = resource.copy(
                                resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888,
                                false);
                        if (copy == null) {
                            if (callback != null) {
                                callback.onError("图片解码失败");
                            }
                            return;
                        }
                        // The cache write is only started here and is not finished when the path
                        // below is looked up, so that lookup may not yet see the new file.
                        cacheBitmapAsync(app, imageUrl, elementViewType, element, copy);
                        String resolvedPath = element
                                ? DiagramCanvasImageHelper.resolveLocalImagePath(
                                app, imageUrl, null, elementViewType)
                                : resolveBgCachePath(app, imageUrl);
                        if (callback != null) {
                            callback.onSuccess(copy, resolvedPath);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onError("图片加载失败");
                        }
                    }

                    // Nothing to release here, since the callback was already given its own copy.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                }));
    }

    @Nullable
    private static String resolveBgCachePath(@NonNull Context context, @Nullable String imageUrlOrPath) {
        if (TextUtils.isEmpty(imageUrlOrPath)) {
            return null;
        }
        // An absolute path to an existing file is returned unchanged, for example a stored
        // background already on disk. Other values are mapped to a URL-derived name in the bg
        // cache directory, and null comes back when that file is absent.
        File direct = new File(imageUrlOrPath);
        if (direct.isAbsolute() && direct.isFile()) {
            return imageUrlOrPath;
        }
        File cacheFile = new File(
                DiagramCanvasImageHelper.getPropCacheDir(context, "bg"),
                DiagramCanvasImageHelper.urlToLocalFileName(imageUrlOrPath));
        return cacheFile.isFile() ? cacheFile.getAbsolutePath() : null;
    }

    private static void cacheBitmapAsync(@NonNull Context app,
                                         @Nullable String imageUrl,
                                         @NonNull String elementViewType,
                                         boolean element,
                                         @NonNull Bitmap bitmap) {
        // Nothing is cached for empty URLs, recycled bitmaps, or values the helper marks as
        // local-only.
        if (TextUtils.isEmpty(imageUrl) || bitmap == null || bitmap.isRecycled()
                || DiagramCanvasImageHelper.isLocalOnlyPath(imageUrl)) {
            return;
        }
        new Thread(() -> {
            // Element images use the helper's per-view-type file; backgrounds use the bg directory
            // and the same URL-derived name that resolveBgCachePath looks up.
            File cacheFile = element
                    ? DiagramCanvasImageHelper.getPropCacheFile(app, elementViewType, imageUrl)
                    : new File(
                            DiagramCanvasImageHelper.getPropCacheDir(app, "bg"),
                            DiagramCanvasImageHelper.urlToLocalFileName(imageUrl));
            // The boolean result is dropped; a failed write just means a later load goes to the
            // network again.
            writeBitmapToCacheFile(bitmap, cacheFile);
        }).start();
    }

    private static boolean writeBitmapToCacheFile(@NonNull Bitmap bitmap, @Nullable File cacheFile) {
        if (bitmap == null || bitmap.isRecycled() || cacheFile == null) {
            return false;
        }
        // An existing cache file counts as success and is never overwritten, so the first
        // completed write for a given file is the one kept.
        if (cacheFile.isFile()) {
            return true;
        }
        File parent = cacheFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream fos = null;
        File tmp = null;
        try {
            // Writing to a temp file in the target directory and then renaming it keeps readers
            // from seeing a half-written PNG under the cache name.
            tmp = File.createTempFile("tmp_" + cacheFile.getName(), ".tmp",
                    cacheFile.getAbsoluteFile().getParentFile());
            fos = new FileOutputStream(tmp);
            // PNG is lossless, so the quality value 100 does not change the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                return false;
            }
            fos.flush();
            fos.close();
            // If the rename fails but the file now exists, another writer finished first, and that
            // counts as success.
            return tmp.renameTo(cacheFile) || cacheFile.isFile();
        } catch (IOException e) {
            return false;
        } finally {
            // After a successful rename the temp file no longer exists; on any other exit the
            // leftover temp file is removed here.
            if (tmp != null && tmp.exists()) {
                tmp.delete();
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Runs the task inline when already on the main looper and otherwise posts it, so Glide
     * requests always start on the UI thread.
     */
    private static void runOnMain(@NonNull Context context, @NonNull Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
