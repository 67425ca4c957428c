/*
 * Same shape as the presenter's export callbacks but aimed at a PickerController: a casts its
 * value to ExportResult and calls shareResult with it.
 */
package com.giphy.dev.binding;

final class ModelActionAInteractorBinding implements h.c.b_2 {
    private final com.giphy.dev.pick.PickerController _target;

    private ModelActionAInteractorBinding(com.giphy.dev.pick.PickerController _target) {
        this._target = _target;
    }

    public static h.c.b_2 of(com.giphy.dev.pick.PickerController _target) {
        return new ModelActionAInteractorBinding(_target);
    }

    @Override
    public void a(Object value) {
        _target.shareResult((com.giphy.dev.model.ExportResult) value);
    }
}
