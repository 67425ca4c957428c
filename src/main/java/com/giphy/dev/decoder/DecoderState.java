/*
 * Tells which decoder DecoderThread is driving. While IDLE, the loop blocks waiting for messages
 * instead of decoding.
 */
package com.giphy.dev.decoder;

enum DecoderState {
    IDLE,
    DECODING_GIF,
    DECODING_VIDEO
}
