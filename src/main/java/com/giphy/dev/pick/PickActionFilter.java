package com.giphy.dev.pick;

import android.content.Intent;

import h.c.f_2;

/**
 * Stateless, so one shared instance serves every caller.
 */
final class PickActionFilter implements f_2 {

    private static final PickActionFilter INSTANCE = new PickActionFilter();

    private PickActionFilter() {
    }

    public static f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object arg) {
        // A null action gives false.
        return Intent.ACTION_PICK.equals(((Intent) arg).getAction());
    }
}
