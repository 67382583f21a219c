/*
 * Loads a workspace's photo into a given ImageView with Glide, or hides the view when the
 * workspace has no photo.
 */
package workspaceinfo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galnolix.jaltero.data.model.Workspace;

import app.data.JalteroData;
import app.evviza.EventBusHelper;
import app.network.cache.UrlCacheKey;
import app.ui.base.ActivityContract;
import app.ui.base.BasePresenter;

import javax.inject.Inject;

/**
 * Serves the workspace info screen: it loads the workspace's photo into the screen's image.
 */
public class WorkspacePresenter extends BasePresenter<ActivityContract> {

    @Inject
    public WorkspacePresenter(JalteroData repository, EventBusHelper eventBus) {
        super(repository, eventBus);
    }

    /** A workspace without a photo hides the image. */
    public void loadImage(Context context, Workspace workspace, ImageView imageView) {
        // A null photo and an empty photo both count as no photo.
        if (workspace.photo() == null || workspace.photo().isEmpty()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        // Glide gets a UrlCacheKey built from the photo rather than the bare string, and the load
        // is started through Glide.with on the given context.
        Glide.with(context).load(new UrlCacheKey(workspace.getPhoto())).into(imageView);
    }
}
