// Stand-in for android-gif-drawable's GifOptions (served, but it decodes only through native code
// built for devices): decoding options read by the pure-Java decoder.
package pl.droidsonroids.gif;

public class GifOptions {
    int inSampleSize = 1;
    boolean inIsOpaque;

    public GifOptions() {
    }

    /**
     * Every inSampleSize-th pixel in each direction is kept; values below 1 count as 1.
     */
    public void setInSampleSize(int inSampleSize) {
        this.inSampleSize = Math.max(1, inSampleSize);
    }

    /**
     * Opaque output shows transparent pixels as black.
     */
    public void setInIsOpaque(boolean inIsOpaque) {
        this.inIsOpaque = inIsOpaque;
    }
}
