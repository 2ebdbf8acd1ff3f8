/*
 * Lets Glide's RequestManagerRetriever create the app's ImageRequestManager type in place of a
 * plain RequestManager whenever it needs a manager for a lifecycle.
 */
package app.common;

import android.content.Context;

import androidx.annotation.NonNull;

import app.media.image.loader.request.manager.ImageRequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Factory that builds an ImageRequestManager from the four arguments, passed through unchanged.
 */
public final class ImageRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @NonNull
    @Override
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // The retriever supplies the lifecycle and tree node it tracks. They are forwarded so that
        // the manager pauses and resumes its requests with them.
        return new ImageRequestManager(glide, lifecycle, treeNode, context);
    }
}
