/*
 * Connects ActivityModule.provideEffects to Dagger's Factory contract: get() calls provideEffects,
 * which returns the module's PresetSelectionHighlighter or throws NullPointerException with the
 * shown message if it is null.
 */
package com.giphy.dev.di;

import com.giphy.dev.ui.effects.PresetSelectionHighlighter;

public final class ActivityModuleEffectsFactory implements dagger.internal.Factory<PresetSelectionHighlighter> {
    private final ActivityModule module;

    public ActivityModuleEffectsFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PresetSelectionHighlighter get() {
        return provideEffects();
    }

    public PresetSelectionHighlighter provideEffects() {
        // There is no caching: every get() yields a new highlighter unless the returned factory is
        // wrapped, for example with DoubleCheck.
        return dagger.internal.Preconditions.checkNotNull(
                module.provideEffects(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static dagger.internal.Factory<PresetSelectionHighlighter> create(ActivityModule module) {
        return new ActivityModuleEffectsFactory(module);
    }
}
