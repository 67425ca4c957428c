package com.giphy.dev.di;

import com.giphy.dev.ui.effects.PresetSelectionHighlighter;

public final class ActivityModuleEffectsFactory implements b.a.b_2<PresetSelectionHighlighter> {
    private final ActivityModule module;

    public ActivityModuleEffectsFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PresetSelectionHighlighter b() {
        return provideEffects();
    }

    /**
     * Each call builds a new PresetSelectionHighlighter. A caller that needs one shared
     * highlighter must keep the first one.
     */
    public PresetSelectionHighlighter provideEffects() {
        return b.a.d_2.a(
                module.provideEffects(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b.a.b_2<PresetSelectionHighlighter> create(ActivityModule module) {
        return new ActivityModuleEffectsFactory(module);
    }
}
