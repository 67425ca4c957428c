/*
 * Capture modes with an enabled flag; NO_OP is the only disabled one.
 */
package com.giphy.dev.camera;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
enum CaptureMode {

    ENCODE(true),
    PASS_RECORD(true),
    NO_OP(false);

    @Getter
    private final boolean enabled;

}
