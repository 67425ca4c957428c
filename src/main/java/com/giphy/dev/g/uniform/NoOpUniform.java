/*
 * Shares a single instance through NO_OP and getInstance, and both callbacks do nothing.
 */
package com.giphy.dev.g.uniform;

// Uniform updater that does nothing.
public class NoOpUniform implements UniformUpdater {

    public static final UniformUpdater NO_OP = new NoOpUniform();

    @Override
    public void initProgram(int program) {

    }

    @Override
    public void update() {

    }

    public static UniformUpdater getInstance() {
        return NO_OP;
    }
}
