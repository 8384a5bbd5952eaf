/*
 * Holds the GPU vendor, renderer and version strings that the GL renderer reads when its surface
 * is created and stores in LTPhoneState; all three fields are final and set only by the
 * constructor, so the getters return them unchanged.
 */
package com.zenmelin.sdk.utils.phonestate;

/**
 * The GPU strings read from OpenGL (GL_VENDOR, GL_RENDERER, GL_VERSION) by {@link LTPhoneGLSurfaceView}.
 */
public class LTGpuInfo {

    private final String gl_vendor;
    private final String gl_renderer;
    private final String gl_version;

    public LTGpuInfo(String gl_vendor, String gl_renderer, String gl_version) {
        this.gl_vendor = gl_vendor;
        this.gl_renderer = gl_renderer;
        this.gl_version = gl_version;
    }

    public String getGl_vendor() {
        return gl_vendor;
    }

    public String getGl_renderer() {
        return gl_renderer;
    }

    public String getGl_version() {
        return gl_version;
    }
}
