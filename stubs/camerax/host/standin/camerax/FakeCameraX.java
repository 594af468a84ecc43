// Stands in for the phone's back camera under CameraX (a device; camera-camera2 and the hardware
// are not here): CameraX finds one back camera, and while an image analysis is bound and active
// the camera hands it YUV_420_888 frames of what the lens looks at, as the sensor would. The
// frames reach the analysis through its reader-provider option, which this camera's default
// use-case config fills in. Registered with ProcessCameraProvider.configureInstance.
package standin.camerax;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImageReaderProxyProvider;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.LiveDataObservable;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.StreamUseCase;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;

public final class FakeCameraX {

    private static final Size SIZE = new Size(640, 480);
    private static final String ID = "0";
    /** What the lens looks at: a surface of one colour. */
    private static volatile int scene = Color.GRAY;
    private static final List<Reader> readers = new CopyOnWriteArrayList<>();
    private static boolean configured;

    private FakeCameraX() {
    }

    /** One back camera for CameraX, and the app allowed to use it. */
    public static void install() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        if (!configured) {
            ProcessCameraProvider.configureInstance(new CameraXConfig.Builder()
                    .setCameraFactoryProvider((context, threadConfig, limiter, timeout, config, calculator) -> new Factory())
                    .setDeviceSurfaceManagerProvider((context, manager, ids) -> new SurfaceManager())
                    .setUseCaseConfigFactoryProvider(context -> FakeCameraX::defaultConfig)
                    .build());
            configured = true;
        }
    }

    /** The camera turns to a surface of this colour. */
    public static void lookAt(int color) {
        scene = color;
    }

    /**
     * Every capture type gets an empty session config and an empty capture config, whose unpackers
     * do nothing; the camera2 implementation supplies working ones. Only image analysis also gets
     * a reader provider, so analysis frames land in a Reader here rather than in a platform
     * ImageReader.
     */
    private static Config defaultConfig(UseCaseConfigFactory.CaptureType type, int mode) {
        MutableOptionsBundle options = MutableOptionsBundle.create();
        options.insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.defaultEmptySessionConfig());
        options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (size, config, builder) -> { });
        options.insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.defaultEmptyCaptureConfig());
        options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (config, builder) -> { });
        if (type == UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS) {
            options.insertOption(ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                    (ImageReaderProxyProvider) (width, height, format, maxImages, usage) -> new Reader(width, height, format, maxImages));
        }
        return OptionsBundle.from(options);
    }

    private static final class Factory implements CameraFactory {
        private final Camera camera = new Camera();

        @Override
        public CameraInternal getCamera(String cameraId) {
            return camera;
        }

        @Override
        public Set<String> getAvailableCameraIds() {
            return Collections.singleton(ID);
        }

        @Override
        public CameraCoordinator getCameraCoordinator() {
            return new Coordinator();
        }

        @Override
        public Object getCameraManager() {
            // Null, where the camera2 factory returns its camera manager wrapper, so code that
            // casts this result gets nothing to work with.
            return null;
        }

        @Override
        public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
            return ConstantObservable.withValue(Collections.singletonList(CameraIdentifier.create(ID)));
        }

        @Override
        public void onCameraIdsUpdated(List<String> ids) {
        }
    }

    /**
     * Reports no camera pairs for concurrent use, and drops any listener added to it, so changes
     * of operating mode reach nobody.
     */
    private static final class Coordinator implements CameraCoordinator {
        private int mode = CAMERA_OPERATING_MODE_UNSPECIFIED;
        private List<CameraInfo> active = Collections.emptyList();

        @Override
        public List<List<CameraSelector>> getConcurrentCameraSelectors() {
            return Collections.emptyList();
        }

        @Override
        public List<CameraInfo> getActiveConcurrentCameraInfos() {
            return active;
        }

        @Override
        public void setActiveConcurrentCameraInfos(List<CameraInfo> infos) {
            active = infos;
        }

        @Override
        public String getPairedConcurrentCameraId(String cameraId) {
            return null;
        }

        @Override
        public int getCameraOperatingMode() {
            return mode;
        }

        @Override
        public void setCameraOperatingMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void addListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void removeListener(ConcurrentCameraModeListener listener) {
        }

        @Override
        public void shutdown() {
        }

        @Override
        public void onCamerasUpdated(List<String> ids) {
        }
    }

    /** Every use case gets the one size this sensor streams. */
    private static final class SurfaceManager implements CameraDeviceSurfaceManager {
        @Override
        public SurfaceConfig transformSurfaceConfig(int mode, String cameraId, int format, Size size, StreamUseCase streamUseCase) {
            return SurfaceConfig.create(SurfaceConfig.ConfigType.YUV, SurfaceConfig.ConfigSize.PREVIEW);
        }

        @Override
        public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int mode, String cameraId, List<AttachedSurfaceInfo> existing,
                Map<UseCaseConfig<?>, List<Size>> sizes, boolean stabilization, boolean video, boolean combo, boolean maxRate) {
            // Each use case gets 640x480 whatever sizes it asks for, where the camera2 surface
            // manager picks from the stream combinations the device supports.
            Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
            for (UseCaseConfig<?> config : sizes.keySet()) {
                specs.put(config, StreamSpec.builder(SIZE).build());
            }
            return new SurfaceStreamSpecQueryResult(specs, new HashMap<>(), 30);
        }

        @Override
        public void onCamerasUpdated(List<String> ids) {
        }
    }

    /** The back camera: opens when use cases are attached, and streams to those that are active. */
    private static final class Camera implements CameraInternal {
        private final Info info = new Info();
        private final LiveDataObservable<State> state = new LiveDataObservable<>();
        private final Set<UseCase> attached = Collections.synchronizedSet(new HashSet<>());
        private final Set<UseCase> active = Collections.synchronizedSet(new HashSet<>());
        private Thread sensor;

        Camera() {
            state.postValue(State.CLOSED);
        }

        @Override
        public synchronized void open() {
            // The state goes straight from CLOSED to OPEN and back, and release only closes. A
            // camera2 camera also passes through OPENING and CLOSING and ends in RELEASED.
            state.postValue(State.OPEN);
            if (sensor == null) {
                sensor = new Thread(this::stream, "fake-camerax-sensor");
                sensor.setDaemon(true);
                sensor.start();
            }
        }

        @Override
        public synchronized void close() {
            state.postValue(State.CLOSED);
            if (sensor != null) {
                sensor.interrupt();
                sensor = null;
            }
        }

        /** About 20 frames a second into the readers of the active use cases. */
        private void stream() {
            // Frames go only to surfaces owned by a Reader, so a bound Preview or ImageCapture
            // never gets any. Each active analysis reader is offered one frame of the current
            // scene about every 50 ms, until close interrupts the thread.
            while (!Thread.currentThread().isInterrupted()) {
                Set<Surface> targets = new HashSet<>();
                synchronized (active) {
                    for (UseCase useCase : active) {
                        for (DeferrableSurface surface : useCase.getSessionConfig().getSurfaces()) {
                            ListenableFuture<Surface> future = surface.getSurface();
                            if (future.isDone()) {
                                try {
                                    targets.add(future.get());
                                } catch (Exception ignored) {
                                    // a closed surface takes no frames
                                }
                            }
                        }
                    }
                }
                for (Reader reader : readers) {
                    if (targets.contains(reader.surface)) {
                        reader.offer(scene);
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        @Override
        public ListenableFuture<Void> release() {
            close();
            return Futures.immediateFuture(null);
        }

        @Override
        public Observable<State> getCameraState() {
            return state;
        }

        @Override
        public void attachUseCases(Collection<UseCase> useCases) {
            attached.addAll(useCases);
            open();
        }

        @Override
        public void detachUseCases(Collection<UseCase> useCases) {
            attached.removeAll(useCases);
            active.removeAll(useCases);
            if (attached.isEmpty()) {
                close();
            }
        }

        @Override
        public CameraControlInternal getCameraControlInternal() {
            // Zoom, torch, focus and exposure requests are accepted and have no effect, because
            // the empty control replaces the camera2 camera control.
            return CameraControlInternal.DEFAULT_EMPTY_INSTANCE;
        }

        @Override
        public CameraInfoInternal getCameraInfoInternal() {
            return info;
        }

        @Override
        public void onUseCaseActive(UseCase useCase) {
            active.add(useCase);
        }

        @Override
        public void onUseCaseInactive(UseCase useCase) {
            active.remove(useCase);
        }

        /**
         * Updates and resets are ignored, where a camera2 camera rebuilds its capture session. The
         * stream loop still reads each active use case's session config afresh on every pass.
         */
        @Override
        public void onUseCaseUpdated(UseCase useCase) {
        }

        @Override
        public void onUseCaseReset(UseCase useCase) {
        }
    }

    /** What CameraX reads of the camera: a back lens, upright to the phone, streaming 640x480. */
    private static final class Info implements CameraInfoInternal {
        @Override
        public String getCameraId() {
            return ID;
        }

        @Override
        public int getLensFacing() {
            return CameraSelector.LENS_FACING_BACK;
        }

        @Override
        public Object getCameraCharacteristics() {
            // No CameraCharacteristics object, so any code that reads camera2 characteristics
            // through this info gets null.
            return null;
        }

        @Override
        public Object getPhysicalCameraCharacteristics(String physicalCameraId) {
            return null;
        }

        @Override
        public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {
        }

        @Override
        public void removeSessionCaptureCallback(CameraCaptureCallback callback) {
        }

        @Override
        public Quirks getCameraQuirks() {
            return new Quirks(new ArrayList<>());
        }

        @Override
        public EncoderProfilesProvider getEncoderProfilesProvider() {
            return EncoderProfilesProvider.EMPTY;
        }

        @Override
        public Timebase getTimebase() {
            return Timebase.UPTIME;
        }

        @Override
        public Set<Integer> getSupportedOutputFormats() {
            return new HashSet<>(List.of(ImageFormat.YUV_420_888, ImageFormat.PRIVATE, ImageFormat.JPEG));
        }

        @Override
        public List<Size> getSupportedResolutions(int format) {
            return Collections.singletonList(SIZE);
        }

        @Override
        public List<Size> getSupportedHighResolutions(int format) {
            return Collections.emptyList();
        }

        @Override
        public Set<DynamicRange> getSupportedDynamicRanges() {
            return Collections.singleton(DynamicRange.SDR);
        }

        @Override
        public boolean isHighSpeedSupported() {
            return false;
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() {
            return Collections.emptySet();
        }

        @Override
        public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) {
            return Collections.emptySet();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutions() {
            return Collections.emptyList();
        }

        @Override
        public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> fpsRange) {
            return Collections.emptyList();
        }

        @Override
        public Rect getSensorRect() {
            return new Rect(0, 0, SIZE.getWidth(), SIZE.getHeight());
        }

        @Override
        public boolean isPreviewStabilizationSupported() {
            return false;
        }

        @Override
        public boolean isVideoStabilizationSupported() {
            return false;
        }

        @Override
        public int getSensorRotationDegrees() {
            return 0;
        }

        @Override
        public int getSensorRotationDegrees(int relativeRotation) {
            return 0;
        }

        @Override
        public boolean hasFlashUnit() {
            return false;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            // Each call returns a new LiveData fixed at OFF, and zoom state and camera state below
            // do the same. Observers therefore never see a change, and the camera state reads OPEN
            // even while the camera is closed.
            return new MutableLiveData<>(TorchState.OFF);
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return new MutableLiveData<>(ImmutableZoomState.create(1f, 1f, 1f, 0f));
        }

        @Override
        public ExposureState getExposureState() {
            // Null instead of an exposure state, so exposure-compensation queries on this camera
            // get null.
            return null;
        }

        @Override
        public LiveData<CameraState> getCameraState() {
            return new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));
        }

        @Override
        public String getImplementationType() {
            return "fake";
        }

        @Override
        public CameraSelector getCameraSelector() {
            return CameraSelector.DEFAULT_BACK_CAMERA;
        }
    }

    /** Takes the frames the camera writes to its surface, as an ImageReader would. */
    private static final class Reader implements ImageReaderProxy {
        final Surface surface = new Surface(new SurfaceTexture(0));
        private final int width;
        private final int height;
        private final int format;
        private final int maxImages;
        private final ArrayDeque<ImageProxy> queue = new ArrayDeque<>();
        private int open;
        private OnImageAvailableListener listener;
        private Executor executor;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.maxImages = maxImages;
            readers.add(this);
        }

        void offer(int color) {
            OnImageAvailableListener l;
            Executor e;
            synchronized (this) {
                if (open >= maxImages || listener == null) {
                    return; // the sensor drops the frame while the reader is full
                }
                open++;
                queue.add(new Frame(this, width, height, color));
                l = listener;
                e = executor;
            }
            e.execute(() -> l.onImageAvailable(this));
        }

        synchronized void released() {
            open--;
        }

        @Override
        public synchronized ImageProxy acquireLatestImage() {
            while (queue.size() > 1) {
                queue.poll().close();
            }
            return queue.poll();
        }

        @Override
        public synchronized ImageProxy acquireNextImage() {
            return queue.poll();
        }

        @Override
        public void close() {
            readers.remove(this);
            surface.release();
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getImageFormat() {
            return format;
        }

        @Override
        public int getMaxImages() {
            return maxImages;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public synchronized void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }

        @Override
        public synchronized void clearOnImageAvailableListener() {
            listener = null;
        }
    }

    /** One YUV_420_888 frame (full-size Y plane, quarter-size U and V planes) of a one-colour view. */
    private static final class Frame implements ImageProxy {
        private final Reader reader;
        private final int width;
        private final int height;
        private final PlaneProxy[] planes;
        private final ImageInfo info;
        private Rect crop;
        private boolean closed;

        Frame(Reader reader, int width, int height, int color) {
            this.reader = reader;
            this.width = width;
            this.height = height;
            crop = new Rect(0, 0, width, height);
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            // BT.601 full range, as camera sensors encode
            int y = clamp(Math.round(0.299f * r + 0.587f * g + 0.114f * b));
            int u = clamp(Math.round(-0.169f * r - 0.331f * g + 0.5f * b + 128));
            int v = clamp(Math.round(0.5f * r - 0.419f * g - 0.081f * b + 128));
            planes = new PlaneProxy[]{plane(y, width, height), plane(u, width / 2, height / 2), plane(v, width / 2, height / 2)};
            info = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0, new Matrix(), 0);
        }

        private static int clamp(int value) {
            return Math.max(0, Math.min(255, value));
        }

        private static PlaneProxy plane(int value, int rowStride, int rows) {
            byte[] bytes = new byte[rowStride * rows];
            Arrays.fill(bytes, (byte) value);
            ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
            buffer.put(bytes).rewind();
            return new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public void close() {
            synchronized (this) {
                if (closed) {
                    return;
                }
                closed = true;
            }
            reader.released();
        }

        @Override
        public Rect getCropRect() {
            return crop;
        }

        @Override
        public void setCropRect(Rect rect) {
            crop = rect == null ? new Rect(0, 0, width, height) : rect;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            return info;
        }

        /**
         * Null, because these frames have no android.media.Image behind them, whereas a frame
         * taken from an ImageReader wraps one.
         */
        @Override
        public Image getImage() {
            return null;
        }
    }
}
