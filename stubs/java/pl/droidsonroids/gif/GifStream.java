// Part of the stand-in for android-gif-drawable (served, but it decodes only through native code
// built for devices): a small pure-Java GIF87a/GIF89a decoder written from the format
// description. It parses the frames (LZW image data, local and global colour tables, interlacing,
// graphic control delays, transparency and disposal, the NETSCAPE loop count) and composites them
// one after another onto a canvas, optionally sampled down and made opaque.
package pl.droidsonroids.gif;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the decoded pixel indices of all frames at once, unlike the library's native decoder,
 * which decodes each frame when it is reached.
 */
final class GifStream {
    private static final int DISPOSE_BACKGROUND = 2;
    private static final int DISPOSE_PREVIOUS = 3;

    final int screenWidth;
    final int screenHeight;
    /**
     * Times the animation plays; 0 means forever. The NETSCAPE block counts repeats after the first
     * play; without one the animation plays once.
     */
    final int loopCount;
    private final List<Frame> frames;
    private final int sampleSize;
    private final boolean opaque;

    private final int[] canvas;
    private int[] saved;
    private int current = -1;

    private static final class Frame {
        int left;
        int top;
        int width;
        int height;
        boolean interlaced;
        int[] colors;
        int transparentIndex = -1;
        int disposal;
        int delayMs;
        byte[] indices;
    }

    private GifStream(int screenWidth, int screenHeight, int loopCount, List<Frame> frames,
            int sampleSize, boolean opaque) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.loopCount = loopCount;
        this.frames = frames;
        this.sampleSize = Math.max(1, sampleSize);
        this.opaque = opaque;
        canvas = new int[screenWidth * screenHeight];
    }

    static boolean isGif(byte[] data) {
        return data.length >= 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F'
                && data[3] == '8' && (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }

    /**
     * Reads only the header: {width, height} of the logical screen.
     */
    static int[] readSize(byte[] header) throws IOException {
        if (!isGif(header) || header.length < 10) {
            throw new IOException("Not a GIF file");
        }
        return new int[] { u16(header, 6), u16(header, 8) };
    }

    static GifStream decode(byte[] data, int sampleSize, boolean opaque) throws IOException {
        int[] size = readSize(data);
        Reader in = new Reader(data, 10);
        int packed = in.u8();
        in.u8(); // background colour index: disposal to background clears to transparent
        in.u8(); // pixel aspect ratio
        int[] globalColors = (packed & 0x80) != 0 ? in.colorTable(2 << (packed & 7)) : null;

        List<Frame> frames = new ArrayList<>();
        int loopCount = 1;
        int disposal = 0;
        int delayMs = 0;
        int transparentIndex = -1;
        try {
            parsing:
            while (in.available()) {
                switch (in.u8()) {
                    case 0x21:
                        int label = in.u8();
                        if (label == 0xF9) {
                            int length = in.u8();
                            int flags = in.u8();
                            delayMs = in.u16() * 10;
                            int index = in.u8();
                            in.skip(length - 4);
                            in.skipBlocks();
                            disposal = (flags >> 2) & 7;
                            transparentIndex = (flags & 1) != 0 ? index : -1;
                        } else if (label == 0xFF) {
                            byte[] application = in.blocks();
                            if (application.length >= 14
                                    && new String(application, 0, 11, "US-ASCII").equals("NETSCAPE2.0")
                                    && application[11] == 1) {
                                int repeats = u16(application, 12);
                                loopCount = repeats == 0 ? 0 : repeats + 1;
                            }
                        } else {
                            in.skipBlocks();
                        }
                        break;
                    case 0x2C:
                        Frame frame = new Frame();
                        frame.left = in.u16();
                        frame.top = in.u16();
                        frame.width = in.u16();
                        frame.height = in.u16();
                        int flags = in.u8();
                        frame.interlaced = (flags & 0x40) != 0;
                        frame.colors = (flags & 0x80) != 0 ? in.colorTable(2 << (flags & 7)) : globalColors;
                        frame.disposal = disposal;
                        frame.delayMs = delayMs;
                        frame.transparentIndex = transparentIndex;
                        int minCodeSize = in.u8();
                        frame.indices = decodeLzw(minCodeSize, in.blocks(), frame.width * frame.height);
                        frames.add(frame);
                        disposal = 0;
                        delayMs = 0;
                        transparentIndex = -1;
                        break;
                    default:
                        break parsing;
                }
            }
        } catch (IndexOutOfBoundsException truncated) {
            // A truncated file keeps the frames read completely so far.
        }
        if (frames.isEmpty()) {
            throw new IOException("GIF has no frames");
        }
        return new GifStream(size[0], size[1], loopCount, frames, sampleSize, opaque);
    }

    /**
     * Variable-width LZW as GIF uses it: codes are read least significant bit first, start one bit
     * wider than minCodeSize and grow to 12 bits; the clear code resets the table. Missing pixels of
     * a short stream stay 0.
     */
    private static byte[] decodeLzw(int minCodeSize, byte[] data, int pixelCount) throws IOException {
        if (minCodeSize < 1 || minCodeSize > 11) {
            throw new IOException("Bad LZW code size " + minCodeSize);
        }
        byte[] pixels = new byte[pixelCount];
        short[] prefix = new short[4096];
        byte[] suffix = new byte[4096];
        byte[] stack = new byte[4097];
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        for (int code = 0; code < clear; code++) {
            suffix[code] = (byte) code;
        }
        int codeSize = minCodeSize + 1;
        int next = clear + 2;
        int previous = -1;
        byte first = 0;
        int bits = 0;
        int bitCount = 0;
        int position = 0;
        int out = 0;
        while (out < pixelCount) {
            while (bitCount < codeSize && position < data.length) {
                bits |= (data[position++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            if (bitCount < codeSize) {
                break;
            }
            int code = bits & ((1 << codeSize) - 1);
            bits >>>= codeSize;
            bitCount -= codeSize;
            if (code == clear) {
                codeSize = minCodeSize + 1;
                next = clear + 2;
                previous = -1;
                continue;
            }
            if (code == end) {
                break;
            }
            int top = 0;
            int walk;
            if (previous == -1) {
                if (code >= clear) {
                    break;
                }
                pixels[out++] = suffix[code];
                first = suffix[code];
                previous = code;
                continue;
            } else if (code < next) {
                walk = code;
            } else if (code == next) {
                stack[top++] = first;
                walk = previous;
            } else {
                break;
            }
            while (walk >= clear) {
                stack[top++] = suffix[walk];
                walk = prefix[walk];
            }
            first = suffix[walk];
            stack[top++] = first;
            while (top > 0 && out < pixelCount) {
                pixels[out++] = stack[--top];
            }
            if (next < 4096) {
                prefix[next] = (short) previous;
                suffix[next] = first;
                next++;
                if (next == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            }
            previous = code;
        }
        return pixels;
    }

    int getFrameCount() {
        return frames.size();
    }

    /**
     * Delays of 10 ms or less are shown for 100 ms, as browsers do.
     */
    int getFrameDuration(int index) {
        int delay = frames.get(index).delayMs;
        return delay <= 10 ? 100 : delay;
    }

    int getCurrentIndex() {
        return current;
    }

    int getWidth() {
        return (screenWidth + sampleSize - 1) / sampleSize;
    }

    int getHeight() {
        return (screenHeight + sampleSize - 1) / sampleSize;
    }

    /**
     * Composites the frames up to index in order, starting over from a blank canvas when going
     * back.
     */
    void seekTo(int index) {
        int target = Math.max(0, Math.min(index, frames.size() - 1));
        if (target < current) {
            Arrays.fill(canvas, 0);
            current = -1;
        }
        while (current < target) {
            if (current >= 0) {
                dispose(frames.get(current));
            }
            current++;
            draw(frames.get(current));
        }
    }

    private void dispose(Frame frame) {
        if (frame.disposal == DISPOSE_BACKGROUND) {
            for (int y = Math.max(0, frame.top); y < Math.min(screenHeight, frame.top + frame.height); y++) {
                int from = y * screenWidth + Math.max(0, frame.left);
                int to = y * screenWidth + Math.min(screenWidth, frame.left + frame.width);
                if (from < to) {
                    Arrays.fill(canvas, from, to, 0);
                }
            }
        } else if (frame.disposal == DISPOSE_PREVIOUS && saved != null) {
            System.arraycopy(saved, 0, canvas, 0, canvas.length);
        }
    }

    private void draw(Frame frame) {
        if (frame.disposal == DISPOSE_PREVIOUS) {
            if (saved == null) {
                saved = new int[canvas.length];
            }
            System.arraycopy(canvas, 0, saved, 0, canvas.length);
        }
        int[] colors = frame.colors;
        for (int row = 0; row < frame.height; row++) {
            int y = frame.top + (frame.interlaced ? interlacedRow(row, frame.height) : row);
            if (y < 0 || y >= screenHeight) {
                continue;
            }
            for (int column = 0; column < frame.width; column++) {
                int x = frame.left + column;
                int index = frame.indices[row * frame.width + column] & 0xFF;
                if (x < 0 || x >= screenWidth || index == frame.transparentIndex) {
                    continue;
                }
                canvas[y * screenWidth + x] = colors != null && index < colors.length
                        ? colors[index] : 0xFF000000;
            }
        }
    }

    /**
     * Interlaced rows come in four passes: every 8th row from 0, every 8th from 4, every 4th from
     * 2, then every 2nd from 1.
     */
    private static int interlacedRow(int row, int height) {
        int pass1 = (height + 7) / 8;
        if (row < pass1) {
            return row * 8;
        }
        row -= pass1;
        int pass2 = (height + 3) / 8;
        if (row < pass2) {
            return 4 + row * 8;
        }
        row -= pass2;
        int pass3 = (height + 1) / 4;
        if (row < pass3) {
            return 2 + row * 4;
        }
        row -= pass3;
        return 1 + row * 2;
    }

    /**
     * The current frame as ARGB colours, sampled down; opaque output turns transparent pixels
     * black.
     */
    int[] getPixels(int[] out) {
        int width = getWidth();
        int height = getHeight();
        for (int y = 0; y < height; y++) {
            int source = y * sampleSize * screenWidth;
            for (int x = 0; x < width; x++) {
                int color = canvas[source + x * sampleSize];
                out[y * width + x] = opaque ? color | 0xFF000000 : color;
            }
        }
        return out;
    }

    /**
     * The current frame as RGBA bytes for glTexImage2D.
     */
    void getRgba(int[] scratch, ByteBuffer out) {
        getPixels(scratch);
        out.clear();
        for (int color : scratch) {
            out.put((byte) (color >> 16)).put((byte) (color >> 8)).put((byte) color).put((byte) (color >>> 24));
        }
        out.flip();
    }

    private static int u16(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    private static final class Reader {
        private final byte[] data;
        private int position;

        Reader(byte[] data, int position) {
            this.data = data;
            this.position = position;
        }

        boolean available() {
            return position < data.length;
        }

        int u8() {
            return data[position++] & 0xFF;
        }

        int u16() {
            int value = GifStream.u16(data, position);
            position += 2;
            return value;
        }

        void skip(int count) {
            position += Math.max(0, count);
        }

        int[] colorTable(int size) {
            int[] colors = new int[size];
            for (int i = 0; i < size; i++) {
                colors[i] = 0xFF000000 | u8() << 16 | u8() << 8 | u8();
            }
            return colors;
        }

        /**
         * Joins data sub-blocks up to the zero-length terminator.
         */
        byte[] blocks() {
            int start = position;
            int total = 0;
            for (int length = data[position] & 0xFF; length > 0; length = data[position] & 0xFF) {
                total += length;
                position += length + 1;
            }
            position = start;
            byte[] joined = new byte[total];
            int offset = 0;
            for (int length = u8(); length > 0; length = u8()) {
                System.arraycopy(data, position, joined, offset, length);
                offset += length;
                position += length;
            }
            return joined;
        }

        void skipBlocks() {
            for (int length = u8(); length > 0; length = u8()) {
                position += length;
            }
        }
    }
}
