package com.giphy.dev.facetest;

/**
 * Stand-in for the RenderScript compiler's output for the rgbatonv21 kernel (its 32- and 64-bit
 * bitcode). That compiled bitcode is not available in this build, so asking for it fails; the face
 * tracking test that would load it is switched off.
 */
final class RgbaToYuvBitCode {

    private RgbaToYuvBitCode() {
    }

    static byte[] getBitCode32() {
        throw new UnsupportedOperationException("rgbatonv21 RenderScript bitcode is not available in this build");
    }

    static byte[] getBitCode64() {
        throw new UnsupportedOperationException("rgbatonv21 RenderScript bitcode is not available in this build");
    }
}
