/*
 * Walks a fixed list of three asset image paths in order. Check hasNext before next, because next
 * past the end throws ArrayIndexOutOfBoundsException; reset starts over from the first path.
 */
package com.giphy.dev.sticker;

public class CardIterator {
    private static final String[] cardPaths = new String[]{
            "file:///android_asset/cards/1_sticker_discovery.png",
            "file:///android_asset/cards/2_sticker_discovery.png",
            "file:///android_asset/cards/3_sticker_discovery.png"
    };
    /**
     * Next path to return; it equals the array length once all paths have been used.
     */
    private int index;

    CardIterator() {
    }

    public String next() {
        return cardPaths[index++];
    }

    public boolean hasNext() {
        return index < cardPaths.length;
    }

    public void reset() {
        index = 0;
    }
}
