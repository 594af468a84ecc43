/*
 * Manages image files for the diagram canvas. It maps image names or URLs to cache files in
 * per-itemType folders and resolves background and item images on import. Before a save, it
 * compresses local images with Luban, uploads them through DiagramViewModel and writes the
 * returned server paths back into the bean. Uploads and downloads run one at a time, each started
 * from the previous completion callback, so a failure stops the chain and is reported to the
 * caller's error callback. Other helpers convert between stored relative paths and display URLs
 * built from the ApiConstants.follow prefix, and between comma-joined strings and lists.
 */
package com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenlerix.bluetoothled.base.Utils;
import com.fenlerix.bluetoothled.bean.UploadBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.customized.bean.DiagramCanvasElementJsonBean;
import com.fenlerix.bluetoothled.ui.scenes.group.diagram.model.DiagramViewModel;
import com.fenlerix.bluetoothled.util.logfile.FileUtils;
import com.fenlerix.bluetoothled.util.okdownload.DownloadManager;
import com.fenlerix.bluetoothled.util.okdownload.OkHttpDownLoadFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 效果图画布图片资源：本地缓存、下载、定制 JSON 解析、保存时压缩上传。
 */
public final class DiagramCanvasImageHelper {

    private DiagramCanvasImageHelper() {
    }

    /** 将 URL / 路径转为安全的本地文件名 */
    public static String urlToLocalFileName(String urlOrPath) {
        if (TextUtils.isEmpty(urlOrPath)) {
            return "";
        }
        // Every slash becomes an underscore, so a whole URL maps to one name in a flat folder. For
        // example, "a/b/c.png" becomes "a_b_c.png". An empty or null input gives an empty name.
        return urlOrPath.replaceAll("/", "_");
    }

    /**
     * itemType 决定本地缓存目录
     */
    public static File getPropCacheDir(Context context, String itemType) {
        // An empty itemType, or one with a ".." segment, falls back to the shared common folder,
        // so ".." never becomes part of the cache path. Otherwise "lamp" maps to "diagram/lamp".
        String path = TextUtils.isEmpty(itemType) || hasParentSegment(itemType)
                ? "diagram/common"
                : "diagram/" + itemType;
        return FileUtils.getFilePath(context, path);
    }

    private static boolean hasParentSegment(String path) {
        // Splits on both forward and back slashes and trims each segment, so both "a/ .. /b" and
        // "a\.." are caught.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment.trim())) {
                return true;
            }
        }
        return false;
    }

    public static File getPropCacheFile(Context context, String itemType, String name) {
        return new File(getPropCacheDir(context, itemType), urlToLocalFileName(name));
    }

    /** 按 itemType 从本地缓存目录解析图片绝对路径 */
    public static String resolveLocalImagePath(Context context,
                                               String imageUrl,
                                               String localImageName,
                                               String itemType) {
        // The cached file for imageUrl is tried first and localImageName is the fallback. Returns
        // null when neither is an existing cache file.
        if (!TextUtils.isEmpty(imageUrl)) {
            File cache = getPropCacheFile(context, itemType, imageUrl);
            if (cache.isFile()) {
                return cache.getAbsolutePath();
            }
        }
        if (!TextUtils.isEmpty(localImageName)) {
            File cache = getPropCacheFile(context, itemType, localImageName);
            if (cache.isFile()) {
                return cache.getAbsolutePath();
            }
        }
        return null;
    }

    /** 判断是否为 diagram 缓存目录之外的本地文件 */
    public static boolean isLocalOnlyPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // True only for an existing file whose path, with backslashes turned into slashes, has no
        // "/diagram/" segment.
        return new File(path).isFile() && !path.replace("\\", "/").contains("/diagram/");
    }

    /** 导入 JSON：解析背景图本地路径后回调 */
    public static void prepareImport(Context context,
                                     DiagramCanvasElementJsonBean bean,
                                     String localBgImageName,
                                     ImportCallback callback) {
        // A null bean reports an error and stops. A null callback means the result is dropped.
        if (bean == null) {
            if (callback != null) {
                callback.onError("JSON 为空");
            }
            return;
        }

        // Fallback order: the caller's path if it is a file, then the bean's own localBgImageName
        // if that is a file, else the caller's value unchanged. resolveBgLocalPath may then
        // replace that value using bgImage.
        localBgImageName = resolveEffectiveLocalBgFallback(bean, localBgImageName);
        if (callback != null) {
            callback.onSuccess(bean, resolveBgLocalPath(context, bean.getBgImage(), localBgImageName));
        }
    }

    public static Bitmap decodeBgBitmap(String localImagePath) {
        return decodeBitmap(localImagePath);
    }

    public static int[] decodeImageBounds(String localImagePath) {
        if (TextUtils.isEmpty(localImagePath)) {
            return null;
        }
        File file = new File(localImagePath);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the header without allocating pixels. Because inScaled is
        // off, the sizes are raw pixel sizes. A file that cannot be decoded leaves outWidth or
        // outHeight at or below zero, which gives null.
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Decodes at native size in ARGB_8888. Returns null for an empty path or a missing file, and
     * otherwise whatever BitmapFactory returns.
     */
    static Bitmap decodeBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /** 当前背景路径无效时回退到 JSON 内的 localBgImageName */
    private static String resolveEffectiveLocalBgFallback(DiagramCanvasElementJsonBean bean, String currentLocalBgPath) {
        if (!TextUtils.isEmpty(currentLocalBgPath) && new File(currentLocalBgPath).isFile()) {
            return currentLocalBgPath;
        }
        if (bean != null
                && !TextUtils.isEmpty(bean.getLocalBgImageName())
                && new File(bean.getLocalBgImageName()).isFile()) {
            return bean.getLocalBgImageName();
        }
        return currentLocalBgPath;
    }

    private static String resolveBgLocalPath(Context context, String bgImage, String currentLocalBgPath) {
        // Order: an existing caller path, then bgImage itself if it is an absolute existing file,
        // then the flattened bgImage in the background cache folder. If none exists, the caller's
        // path is returned unchanged.
        if (!TextUtils.isEmpty(currentLocalBgPath) && new File(currentLocalBgPath).isFile()) {
            return currentLocalBgPath;
        }
        if (TextUtils.isEmpty(bgImage)) {
            return currentLocalBgPath;
        }
        File absolute = new File(bgImage);
        if (absolute.isAbsolute() && absolute.isFile()) {
            return bgImage;
        }
        // Passing "diagram/bg" as itemType makes getPropCacheDir build "diagram/diagram/bg".
        // collectMissingDownloads uses the same call, so both agree on where background files are
        // kept.
        File bgCacheDir = getPropCacheDir(context, "diagram/bg");
        File cached = new File(bgCacheDir, urlToLocalFileName(bgImage));
        if (cached.isFile()) {
            return cached.getAbsolutePath();
        }
        return currentLocalBgPath;
    }

    /**
     * Builds one download job for each image not yet cached. The background is included only when
     * no usable local background exists; each item with a non-empty imageUrl is checked as well.
     * The bean must be non-null. Each source is the ApiConstants.follow prefix plus the stored
     * path, and each target is the cache file that the resolve methods later look up.
     */
    private static List<DownloadTask> collectMissingDownloads(Context context, DiagramCanvasElementJsonBean bean,
                                                              String currentLocalBgPath) {
        List<DownloadTask> tasks = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getBgImage())
                && (TextUtils.isEmpty(currentLocalBgPath) || !new File(currentLocalBgPath).isFile())) {
            File bgFile = new File(getPropCacheDir(context, "diagram/bg"), urlToLocalFileName(bean.getBgImage()));
            if (!bgFile.isFile()) {
                tasks.add(new DownloadTask(
                        com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/") + bean.getBgImage(),
                        bgFile.getAbsolutePath()));
            }
        }
        if (bean.getItems() != null) {
            for (DiagramCanvasElementJsonBean.ItemsChild item : bean.getItems()) {
                String imageUrl = item.getImageUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    continue;
                }
                File cacheFile = getPropCacheFile(context, item.getItemType(), imageUrl);
                if (!cacheFile.isFile()) {
                    tasks.add(new DownloadTask(
                            com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/") + imageUrl,
                            cacheFile.getAbsolutePath()));
                }
            }
        }
        return tasks;
    }

    /**
     * Downloads the tasks one at a time, starting the next only from the completion callback of
     * the previous one. onAllSuccess runs once index passes the end, which is at once for an empty
     * list.
     */
    private static void downloadSequential(Context context, List<DownloadTask> tasks, int index,
                                           Runnable onAllSuccess, OnError onError) {
        if (index >= tasks.size()) {
            onAllSuccess.run();
            return;
        }
        DownloadTask task = tasks.get(index);
        // The parent folder is created first so the download has a place to write the file.
        File parent = new File(task.localPath).getParentFile();
        if (parent != null && !parent.exists()) {
            //noinspection ResultOfMethodCallIgnored
            parent.mkdirs();
        }
        DownloadManager downloadManager = new DownloadManager(task.url, task.localPath,
                new OkHttpDownLoadFileUtil.ProgressListener() {
            // Guards against more than one completed progress event, which would otherwise start
            // the next task twice.
            private boolean done;

            @Override
            public void onProgress(long progress, long total, boolean completed) {
                if (!done && completed) {
                    done = true;
                    downloadSequential(context, tasks, index + 1, onAllSuccess, onError);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failure is reported and ends the chain, so the remaining tasks are not
                // attempted.
                onError.onError("图片下载失败");
            }
        });
        downloadManager.startDownload();
    }

    /** 判断是否为网络图片 URL */
    public static boolean isNetworkImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The scheme check ignores case, so an uppercase HTTPS prefix also counts.
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * 是否为服务器图片地址（相对路径或网络 URL），这类不应作为本地上传文件。
     * 空字符串视为无效地址。
     */
    public static boolean hasServerImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Anything that is not an absolute path to an existing file counts as a server address. So
        // "img/a.png" is true, and so is an absolute path whose file no longer exists.
        if (isNetworkImagePath(path)) {
            return true;
        }
        File file = new File(path);
        return !file.isAbsolute() || !file.isFile();
    }

    /** 去掉展示用前缀，转为接口存储的相对路径 */
    public static String normalizeNetworkUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only the exact ApiConstants.follow prefix is stripped: that prefix plus "img/a.png"
        // gives "img/a.png". Other http URLs come back unchanged.
        if (path.startsWith(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/"))) {
            return path.substring(com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/").length());
        }
        return path;
    }

    /**
     * 将服务端相对路径拼成用于展示的完整 URL；本地路径原样返回。
     */
    public static String toDisplayImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (isNetworkImagePath(path)) {
            return path;
        }
        File file = new File(path);
        if (file.isAbsolute() && file.isFile()) {
            return path;
        }
        // Anything reaching this point is treated as server-relative and gets the prefix. One
        // leading slash is removed first, so "/img/a.png" and "img/a.png" give the same URL.
        if (hasServerImageUrl(path)) {
            String p = path.startsWith("/") ? path.substring(1) : path;
            return com.fenlerix.bluetoothled.base.api.ApiConstants.follow("https://cdn.example/imgs/") + p;
        }
        return path;
    }

    public static List<String> splitComma(String joined) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(joined)) {
            return result;
        }
        // Tokens are trimmed and blank ones dropped, so "a, ,b," yields [a, b]. Null or empty
        // input gives an empty list.
        for (String token : joined.split(",")) {
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(token.trim())) {
                result.add(token.trim());
            }
        }
        return result;
    }

    public static String joinComma(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            // Null or empty elements are skipped without leaving an empty slot, so [a, "", b]
            // joins to "a,b". Elements are not trimmed.
            if (TextUtils.isEmpty(list.get(i))) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public interface BatchUploadCallback {
        void onSuccess(List<String> urls);

        void onError(String reason);
    }

    public interface SingleUploadCallback {
        void onSuccess(String url);

        void onError(String reason);
    }

    /** 单张图片上传（Luban 压缩后上传；已是网络路径时直接 success） */
    public static void uploadLocalImagePath(Context context,
                                            DiagramViewModel viewModel,
                                            String localOrUrlPath,
                                            SingleUploadCallback callback) {
        // Without a callback nothing runs, because the result would have nowhere to go.
        if (callback == null) {
            return;
        }
        // An empty path succeeds with an empty string, which keeps a placeholder slot in batch
        // uploads.
        if (TextUtils.isEmpty(localOrUrlPath)) {
            callback.onSuccess("");
            return;
        }
        // Inputs that are already remote are not uploaded: full http(s) URLs and relative paths
        // come back as stored relative paths. An absolute path whose file is missing falls through
        // to the error below.
        if (isNetworkImagePath(localOrUrlPath)
                || (hasServerImageUrl(localOrUrlPath) && !new File(localOrUrlPath).isAbsolute())) {
            callback.onSuccess(normalizeNetworkUrl(localOrUrlPath));
            return;
        }
        File file = new File(localOrUrlPath);
        if (!file.isFile()) {
            callback.onError("图片不存在");
            return;
        }
        // Both failure routes go to callback.onError. On success the value passed on is the server
        // filePath from the upload response.
        compressAndUpload(context, viewModel, file, new UploadResult() {
            @Override
            public void onSuccess(UploadBean.DataBean bean) {
                callback.onSuccess(bean.getFilePath());
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        }, callback::onError);
    }

    /** 批量图片地址上传，成功返回与入参等长的 URL 列表（空字符串表示占位槽） */
    public static void uploadImageUrlList(Context context,
                                          DiagramViewModel viewModel,
                                          List<String> pathOrUrlList,
                                          BatchUploadCallback callback) {
        if (callback == null) {
            return;
        }
        // Null or empty input succeeds with an empty list and makes no network call.
        if (pathOrUrlList == null || pathOrUrlList.isEmpty()) {
            callback.onSuccess(new ArrayList<>());
            return;
        }
        // Each path produces exactly one success value, including "" for empty entries, so the
        // collected list lines up with the input index for index.
        uploadImageUrlListSequential(context, viewModel, pathOrUrlList, 0, new ArrayList<>(), callback);
    }

    private static void uploadImageUrlListSequential(Context context,
                                                     DiagramViewModel viewModel,
                                                     List<String> pathOrUrlList,
                                                     int index,
                                                     List<String> uploadedUrls,
                                                     BatchUploadCallback callback) {
        // Each upload starts from the previous success callback, so uploads never overlap. The
        // first failure ends the batch and reports only the reason.
        if (index >= pathOrUrlList.size()) {
            callback.onSuccess(uploadedUrls);
            return;
        }
        uploadLocalImagePath(context, viewModel, pathOrUrlList.get(index), new SingleUploadCallback() {
            @Override
            public void onSuccess(String url) {
                uploadedUrls.add(url);
                uploadImageUrlListSequential(context, viewModel, pathOrUrlList, index + 1, uploadedUrls, callback);
            }

            @Override
            public void onError(String reason) {
                callback.onError(reason);
            }
        });
    }

    public interface ImportCallback {
        void onSuccess(DiagramCanvasElementJsonBean bean, String resolvedLocalBgImageName);

        void onError(String reason);
    }

    /** 上传本地图片并写入 json 的 bgImage / imageUrl，完成后回调 JSON */
    public static void prepareSaveJson(Context context,
                                       DiagramViewModel viewModel,
                                       DiagramCanvasElementJsonBean bean,
                                       String localBgImageName,
                                       String originBgImage,
                                       SaveJsonCallback callback) {
        // The bean is changed in place as uploads finish, then serialized.
        if (bean == null) {
            if (callback != null) {
                callback.onError("无可保存内容");
            }
            return;
        }

        List<UploadTask> uploadTasks = new ArrayList<>();
        // The background is uploaded only when the local file exists and originBgImage is not
        // already a server address. An empty originBgImage does not count as a server address.
        if (!TextUtils.isEmpty(localBgImageName) && new File(localBgImageName).isFile()
                && !hasServerImageUrl(originBgImage)) {
            uploadTasks.add(new UploadTask(localBgImageName, UploadTarget.BG, null));
        }
        if (bean.getItems() != null) {
            for (DiagramCanvasElementJsonBean.ItemsChild item : bean.getItems()) {
                // Items that already reference a server path are skipped. For the rest, the cached
                // file for imageUrl or localImageName is uploaded if it exists, and items without
                // one are left unchanged.
                if (hasServerImageUrl(item.getImageUrl())) {
                    continue;
                }
                String localPath = resolveLocalImagePath(context, item.getImageUrl(), item.getLocalImageName(),
                        item.getItemType());
                if (!TextUtils.isEmpty(localPath) && new File(localPath).isFile()) {
                    uploadTasks.add(new UploadTask(localPath, UploadTarget.ITEM, item));
                }
            }
        }

        // With nothing to upload, the bean is serialized at once.
        if (uploadTasks.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(GSON.toJson(bean));
            }
            return;
        }
        uploadSequential(context, viewModel, bean, uploadTasks, 0, callback);
    }

    private static void uploadSequential(Context context, DiagramViewModel viewModel,
                                         DiagramCanvasElementJsonBean bean,
                                         List<UploadTask> uploadTasks, int index, SaveJsonCallback callback) {
        // After the last task, the bean now holding server paths is serialized with the shared
        // GSON instance.
        if (index >= uploadTasks.size()) {
            if (callback != null) {
                callback.onSuccess(GSON.toJson(bean));
            }
            return;
        }
        UploadTask task = uploadTasks.get(index);
        compressAndUpload(context, viewModel, new File(task.localPath), new UploadResult() {
            @Override
            public void onSuccess(UploadBean.DataBean data) {
                String url = data.getFilePath();
                // A BG task writes bgImage. An item task writes the same server path into both
                // imageUrl and localImageName, so hasServerImageUrl then marks the item as already
                // uploaded.
                if (task.target == UploadTarget.BG) {
                    bean.setBgImage(url);
                } else if (task.item != null) {
                    task.item.setImageUrl(url);
                    task.item.setLocalImageName(url);
                }
                uploadSequential(context, viewModel, bean, uploadTasks, index + 1, callback);
            }

            @Override
            public void onError(String reason) {
                if (callback != null) {
                    callback.onError(reason);
                }
            }
        }, reason -> {
            if (callback != null) {
                callback.onError(reason);
            }
        });
    }

    private static void compressAndUpload(Context context, DiagramViewModel viewModel, File file,
                                          UploadResult result, OnError onError) {
        // Compresses one file with Luban, which leaves files under 100 KB uncompressed. The output
        // goes to the Luban image folder, and then the result is uploaded.
        Luban.with(context)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(Utils.getImagesPath("/Luban/image/"))
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and paths ending in ".mp4" (any case) are excluded from
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".mp4"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int index, File compressFile) {
                        // The compressed file is sent as multipart field "file" with content type
                        // image/jpg, under its compressed file name.
                        RequestBody body = RequestBody.create(MediaType.parse("image/jpg"), compressFile);
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                                compressFile.getName(), body);
                        viewModel.uploadFile(part, new DiagramViewModel.UploadFileCallback() {
                            @Override
                            public void onSuccess(UploadBean uploadBean) {
                                // A response without data counts as a failure, so result.onSuccess
                                // always receives a non-null DataBean.
                                if (uploadBean != null && uploadBean.getData() != null) {
                                    result.onSuccess(uploadBean.getData());
                                } else {
                                    onError.onError("上传失败");
                                }
                            }

                            @Override
                            public void onFailure() {
                            }
                        }, () -> onError.onError("上传失败"));
                    }

                    @Override
                    public void onError(int index, Throwable e) {
                        // A compression failure goes through onError, not through result.onError.
                        onError.onError("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * Shared serializer for the saved JSON. As a static field it is set when the class loads,
     * before any method can use it.
     */
    private static final Gson GSON = new Gson();

    public interface SaveJsonCallback {
        void onSuccess(String json);

        void onError(String reason);
    }

    private interface UploadResult {
        void onSuccess(UploadBean.DataBean data);

        void onError(String reason);
    }

    private interface OnError {
        void onError(String reason);
    }

    /**
     * Remote URL and target cache path for one pending download.
     */
    private static class DownloadTask {
        final String url;
        final String localPath;

        DownloadTask(String url, String localPath) {
            this.url = url;
            this.localPath = localPath;
        }

    }

    private enum UploadTarget {
        BG, ITEM
    }

    /**
     * One pending upload: the file to send, and whether its server path goes to the background or
     * to the given item. The item is null for BG.
     */
    private static class UploadTask {
        final String localPath;
        final UploadTarget target;
        final DiagramCanvasElementJsonBean.ItemsChild item;

        UploadTask(String localPath, UploadTarget target, DiagramCanvasElementJsonBean.ItemsChild item) {
            this.localPath = localPath;
            this.target = target;
            this.item = item;
        }
    }
}
