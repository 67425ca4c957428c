/*
 * Rx map step in decodeSelection that turns the loaded texture list into a MultiSelectionSource
 * through the decoder, on the decoder's scheduler thread.
 */
package com.giphy.dev.ui.thumbnail;

import java.util.List;

final class MultiselectionFunction implements rx.functions.Func1 {

    private final MultiselectionDecoder decoder;

    private MultiselectionFunction(MultiselectionDecoder decoder) {
        this.decoder = decoder;
    }

    public static rx.functions.Func1 create(MultiselectionDecoder decoder) {
        return new MultiselectionFunction(decoder);
    }

    @Override
    public Object call(Object input) {
        return decoder.toSelectionResult((List) input);
    }
}
