/*
 * Callbacks that set shader uniforms: initProgram receives the program id, update refreshes
 * values.
 */
package com.giphy.dev.g.uniform;

import com.jenzz.noop.annotation.NoOp;

@NoOp
public interface UniformUpdater {
    void update();
    void initProgram(int program);
}
