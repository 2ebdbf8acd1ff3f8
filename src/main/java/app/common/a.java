package app.common;

import android.content.Context;

import androidx.annotation.NonNull;

import app.media.image.loader.request.manager.ImageRequestManager;
import d.b.a.o.h_2;
import d.b.a.o.k_2;
import d.b.a.o.l_2;

/**
 * Factory that builds an ImageRequestManager from the four arguments, passed through unchanged.
 */
public final class a implements k_2.b {
    @NonNull
    @Override
    public i_2 a(@NonNull c_2 manager, @NonNull h_2 monitorFactory, @NonNull l_2 lifecycle, @NonNull Context context) {
        return new ImageRequestManager(manager, monitorFactory, lifecycle, context);
    }
}
