/*
 * ObjModel.load parses the OBJ file into flat triangle arrays when the view is constructed.
 * ObjRenderer copies those arrays into direct buffers when the GL surface is created and draws
 * them with a small shader program. Faces are fanned into triangles, vertices without normals get
 * their face normal, and the model is recentred and scaled to fit before it is drawn. The picture
 * is static: rendering happens only on request, and the model is always shown at the same fixed
 * 30-degree turn.
 */
package com.fenlerix.bluetoothled.util.obj;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the 3D model of a Wavefront OBJ file (vertices, normals, polygon faces; the diffuse colour
 * of its first material when the .mtl file lies beside it), centred, seen from the front and a
 * little from above, lit from the viewer.
 */
public class ObjView extends GLSurfaceView {

    public ObjView(Context context, String objPath) {
        super(context);
        setEGLContextClientVersion(2);
        // This asks for 8-bit RGBA plus a 16-bit depth buffer, which the depth test enabled in
        // onSurfaceCreated needs.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // The whole file is read here, on the thread that constructs the view.
        setRenderer(new ObjRenderer(ObjModel.load(objPath)));
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** Triangles of the model as flat arrays: 3 coordinates per vertex, with a normal per vertex. */
    static final class ObjModel {
        float[] positions = new float[0];
        float[] normals = new float[0];
        /**
         * This grey is kept when there is no material file or it has no Kd line.
         */
        float[] color = {0.75f, 0.75f, 0.78f};

        static ObjModel load(String path) {
            ObjModel model = new ObjModel();
            List<float[]> v = new ArrayList<>();
            List<float[]> vn = new ArrayList<>();
            List<Float> pos = new ArrayList<>();
            List<Float> nor = new ArrayList<>();
            String mtl = null;
            try (BufferedReader in = new BufferedReader(new FileReader(path))) {
                String line;
                while ((line = in.readLine()) != null) {
                    // Lines with other keywords, or too few fields, match none of the branches
                    // below and are skipped.
                    String[] t = line.trim().split("\\s+");
                    if (t.length == 0) {
                        continue;
                    }
                    if (t[0].equals("v") && t.length >= 4) {
                        v.add(new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
                    } else if (t[0].equals("vn") && t.length >= 4) {
                        vn.add(new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])});
                    } else if (t[0].equals("mtllib") && t.length >= 2 && mtl == null) {
                        mtl = t[1];
                    } else if (t[0].equals("f") && t.length >= 4) {
                        // polygons are split into a fan of triangles
                        for (int i = 2; i + 1 < t.length; i++) {
                            // For example, "f 1 2 3 4" adds the triangles (1,2,3) and (1,3,4).
                            addTriangle(v, vn, pos, nor, t[1], t[i], t[i + 1]);
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // an unreadable file shows nothing
            }
            model.positions = toArray(pos);
            model.normals = toArray(nor);
            if (mtl != null) {
                // The material file name is resolved against the folder of the OBJ file.
                model.readColor(new File(new File(path).getParentFile(), mtl));
            }
            model.normalise();
            return model;
        }

        private static int index(String ref, int size) {
            int i = Integer.parseInt(ref);
            // OBJ indices start at 1, and negative ones count back from the end. With 10 entries,
            // "3" maps to 2 and "-1" maps to 9.
            return i < 0 ? size + i : i - 1;
        }

        private static void addTriangle(List<float[]> v, List<float[]> vn, List<Float> pos, List<Float> nor,
                                        String a, String b, String c) {
            // A ref splits on '/' into position, texture and normal parts. "5//2" gives
            // ["5","","2"] and "5" alone gives ["5"].
            String[][] refs = {a.split("/"), b.split("/"), c.split("/")};
            float[][] p = new float[3][];
            for (int k = 0; k < 3; k++) {
                p[k] = v.get(index(refs[k][0], v.size()));
            }
            // without normals in the file, the face normal is used
            float[] face = cross(sub(p[1], p[0]), sub(p[2], p[0]));
            for (int k = 0; k < 3; k++) {
                // The file's normal is used only when a third, non-empty part is present.
                float[] n = refs[k].length >= 3 && !refs[k][2].isEmpty() ? vn.get(index(refs[k][2], vn.size())) : face;
                for (int j = 0; j < 3; j++) {
                    pos.add(p[k][j]);
                    nor.add(n[j]);
                }
            }
        }

        private static float[] sub(float[] x, float[] y) {
            return new float[]{x[0] - y[0], x[1] - y[1], x[2] - y[2]};
        }

        private static float[] cross(float[] x, float[] y) {
            return new float[]{x[1] * y[2] - x[2] * y[1], x[2] * y[0] - x[0] * y[2], x[0] * y[1] - x[1] * y[0]};
        }

        private static float[] toArray(List<Float> list) {
            float[] out = new float[list.size()];
            for (int i = 0; i < out.length; i++) {
                out[i] = list.get(i);
            }
            return out;
        }

        private void readColor(File file) {
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] t = line.trim().split("\\s+");
                    if (t[0].equals("Kd") && t.length >= 4) {
                        color = new float[]{Float.parseFloat(t[1]), Float.parseFloat(t[2]), Float.parseFloat(t[3])};
                        return;
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the default colour stays
            }
        }

        /** Moves the model's centre to the origin and scales it to fit a cube of side 2. */
        private void normalise() {
            if (positions.length == 0) {
                return;
            }
            float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
            float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            for (int i = 0; i < positions.length; i++) {
                // i % 3 selects the axis, since the positions run x, y, z, x, y, z.
                min[i % 3] = Math.min(min[i % 3], positions[i]);
                max[i % 3] = Math.max(max[i % 3], positions[i]);
            }
            float size = Math.max(max[0] - min[0], Math.max(max[1] - min[1], max[2] - min[2]));
            // The largest extent is mapped to 2. Extents of 10, 4 and 2 give a scale of 0.2, so x
            // then spans -1 to 1. A single point has size 0 and keeps scale 1.
            float scale = size > 0 ? 2f / size : 1f;
            for (int i = 0; i < positions.length; i++) {
                // The centre is the middle of the bounding box, not the average of the vertices.
                positions[i] = (positions[i] - (min[i % 3] + max[i % 3]) / 2f) * scale;
            }
        }
    }

    private static final class ObjRenderer implements Renderer {
        /**
         * The normal is turned by the model rotation only. Brightness is 0.35 plus 0.65 times
         * |n·z|, so faces square to the camera reach full brightness, edge-on faces drop to 0.35,
         * and back faces are lit like front faces.
         */
        private static final String VERTEX = "uniform mat4 uMvp;uniform mat4 uModel;"
                + "attribute vec3 aPos;attribute vec3 aNormal;varying float vLight;"
                + "void main(){gl_Position=uMvp*vec4(aPos,1.0);"
                + "vec3 n=normalize((uModel*vec4(aNormal,0.0)).xyz);"
                + "vLight=0.35+0.65*abs(dot(n,vec3(0.0,0.0,1.0)));}";
        private static final String FRAGMENT = "precision mediump float;uniform vec3 uColor;varying float vLight;"
                + "void main(){gl_FragColor=vec4(uColor*vLight,1.0);}";

        private final ObjModel model;
        private final float[] projection = new float[16];
        private final float[] view = new float[16];
        private final float[] rotation = new float[16];
        private final float[] mvp = new float[16];
        private FloatBuffer positions;
        private FloatBuffer normals;
        private int program;

        ObjRenderer(ObjModel model) {
            this.model = model;
        }

        private static FloatBuffer buffer(float[] data) {
            // Each float takes 4 bytes, and GL reads the buffer in native byte order.
            FloatBuffer b = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            b.put(data).position(0);
            return b;
        }

        private static int shader(int type, String source) {
            int s = GLES20.glCreateShader(type);
            GLES20.glShaderSource(s, source);
            GLES20.glCompileShader(s);
            return s;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // The clear colour is fully transparent black.
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            positions = buffer(model.positions);
            normals = buffer(model.normals);
            // The camera sits 0.6 up and 3.2 back, looking at the origin with y up. The normalised
            // model lies within -1 to 1, so it fits in view.
            Matrix.setLookAtM(view, 0, 0f, 0.6f, 3.2f, 0f, 0f, 0f, 0f, 1f, 0f);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            // The field of view is 45 degrees, with near and far planes at 0.1 and 20. A zero
            // height is treated as aspect 1 to avoid dividing by zero.
            Matrix.perspectiveM(projection, 0, 45f, height == 0 ? 1f : (float) width / height, 0.1f, 20f);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // An empty model, whether from an unreadable file or one with no faces, leaves only
            // the cleared surface.
            if (model.positions.length == 0) {
                return;
            }
            Matrix.setRotateM(rotation, 0, 30f, 0f, 1f, 0f);
            float[] viewModel = new float[16];
            // The product applies the rotation first, then the view, then the projection.
            Matrix.multiplyMM(viewModel, 0, view, 0, rotation, 0);
            Matrix.multiplyMM(mvp, 0, projection, 0, viewModel, 0);
            GLES20.glUseProgram(program);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, mvp, 0);
            // Only the rotation goes to uModel. Having no scale or translation, it can turn
            // normals directly.
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uModel"), 1, false, rotation, 0);
            GLES20.glUniform3fv(GLES20.glGetUniformLocation(program, "uColor"), 1, model.color, 0);
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int nor = GLES20.glGetAttribLocation(program, "aNormal");
            GLES20.glEnableVertexAttribArray(pos);
            GLES20.glVertexAttribPointer(pos, 3, GLES20.GL_FLOAT, false, 0, positions);
            GLES20.glEnableVertexAttribArray(nor);
            GLES20.glVertexAttribPointer(nor, 3, GLES20.GL_FLOAT, false, 0, normals);
            // The vertex count is the number of floats divided by 3.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, model.positions.length / 3);
        }
    }
}
