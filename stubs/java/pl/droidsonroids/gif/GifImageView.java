// Stand-in for android-gif-drawable's GifImageView (served, but it decodes only through native code
// built for devices): an ImageView whose android:src, when it names a GIF resource, is shown
// animated through the stand-in GifDrawable. Any other source behaves as in ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.src });
        int id = array.getResourceId(0, 0);
        array.recycle();
        if (id != 0 && isGifResource(getResources(), id)) {
            try {
                setImageDrawable(new GifDrawable(getResources(), id));
            } catch (IOException e) {
                // The source stays as ImageView loaded it.
            }
        }
    }

    private static boolean isGifResource(Resources resources, int id) {
        try (InputStream in = resources.openRawResource(id)) {
            byte[] header = new byte[6];
            int read = 0;
            for (int n = 0; n != -1 && read < header.length; n = in.read(header, read, header.length - read)) {
                read += n;
            }
            return GifStream.isGif(header);
        } catch (IOException | Resources.NotFoundException e) {
            return false;
        }
    }
}
