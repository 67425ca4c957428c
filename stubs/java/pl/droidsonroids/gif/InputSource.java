// Stand-in for android-gif-drawable's InputSource (served, but it decodes only through native code
// built for devices): where the GIF bytes come from, read in full for the pure-Java decoder.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class InputSource {

    InputSource() {
    }

    abstract InputStream open() throws IOException;

    /**
     * Reads the whole source into memory, where the library passes the source to its native
     * decoder instead.
     */
    byte[] readBytes() throws IOException {
        try (InputStream in = open()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static final class UriSource extends InputSource {
        private final ContentResolver contentResolver;
        private final Uri uri;

        public UriSource(ContentResolver contentResolver, Uri uri) {
            this.contentResolver = contentResolver;
            this.uri = uri;
        }

        @Override
        InputStream open() throws IOException {
            InputStream in = contentResolver.openInputStream(uri);
            if (in == null) {
                throw new IOException("Could not open " + uri);
            }
            return in;
        }
    }

    /**
     * Package-private here, unlike the library, whose ResourcesSource and constructor are public.
     */
    static final class ResourcesSource extends InputSource {
        private final Resources resources;
        private final int resourceId;

        ResourcesSource(Resources resources, int resourceId) {
            this.resources = resources;
            this.resourceId = resourceId;
        }

        @Override
        InputStream open() {
            return resources.openRawResource(resourceId);
        }
    }
}
