package com.zenmelin.sdk.utils.phonestate;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.zenmelin.sdk.utils.Log.Logs;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A (1x1, in the loading dialog) GL surface whose only job is to read the GPU's vendor, renderer
 * and version strings once the GL context exists, and hand them to {@link LTPhoneState#getGpuInfo()}.
 */
public class LTPhoneGLSurfaceView extends GLSurfaceView {

    public LTPhoneGLSurfaceView(Context context) {
        super(context);
        // setRenderer must come first, because setRenderMode needs the GL thread it starts.
        setRenderer(new GpuInfoRenderer());
        // Frames are drawn only on requestRender, and nothing is drawn, so onDrawFrame stays
        // empty.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private static class GpuInfoRenderer implements Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs on the GL thread, and again after the context is lost, which overwrites the
            // info with fresh values.
            LTGpuInfo info = new LTGpuInfo(gl.glGetString(GL10.GL_VENDOR),
                    gl.glGetString(GL10.GL_RENDERER), gl.glGetString(GL10.GL_VERSION));
            Logs.i("SollaFenSDKLog", "LTPhoneGLSurfaceView gpu = " + info.getGl_vendor() + "|"
                    + info.getGl_renderer() + "|" + info.getGl_version());
            // setGpuInfo is package-private. The volatile field makes the info visible to other
            // threads.
            LTPhoneState.getInstance().setGpuInfo(info);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
        }
    }
}
