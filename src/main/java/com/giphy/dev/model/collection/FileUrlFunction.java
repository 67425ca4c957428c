package com.giphy.dev.model.collection;

final class FileUrlFunction implements h.c.f_2 {
    private static final FileUrlFunction instance = new FileUrlFunction();

    private FileUrlFunction() {
    }

    public static h.c.f_2 getInstance() {
        return instance;
    }

    /**
     * Maps a Collection2 to its own presets list, not a copy.
     */
    @Override
    public Object a(Object item) {
        return ((Collection2) item).getPresets();
    }
}
