// Stand-in for android-gif-drawable's GifAnimationMetaData (served, but it decodes only through
// native code built for devices): the GIF's size, read from its header without decoding frames.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class GifAnimationMetaData {
    private final int width;
    private final int height;

    public GifAnimationMetaData(ContentResolver resolver, Uri uri) throws IOException {
        byte[] header = new byte[10];
        try (InputStream in = new InputSource.UriSource(resolver, uri).open()) {
            int read = 0;
            for (int n = 0; n != -1 && read < header.length; n = in.read(header, read, header.length - read)) {
                read += n;
            }
        }
        int[] size = GifStream.readSize(header);
        width = size[0];
        height = size[1];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
