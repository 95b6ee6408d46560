/*
 * Shows one image full-screen from a URL passed in the launch intent. start puts the URL in the
 * "url" extra, and onCreate binds the image and progress views before loading. Glide fetches the
 * image with full disk caching, fits it in the view and shows an error drawable on failure. The
 * progress bar stays visible until one of the listener callbacks hides it. An empty or missing URL
 * loads nothing.
 */
package vn.solvonix.core.feature.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import vn.solvonix.core.ResourceIds;
import vn.solvonix.core.common.base.BaseActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class ShowImageActivity extends BaseActivity {

    private ImageView imageView;

    private ProgressBar progressBar;

    /**
     * Only the "url" extra is set, and loadImage reads the same key back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.LayoutRes.activity_show_image;
    }

    private void bindViews(){
        imageView = findViewById(ResourceIds.IdRes.image_full_view);
        progressBar = findViewById(ResourceIds.IdRes.progress_bar_show_image);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first, because loadImage uses both progressBar and imageView.
        bindViews();
        loadImage();
    }

    private void loadImage() {
        final String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty is true for both null and "", so an absent extra also stops here,
        // before the progress bar is touched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        Glide
                .with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to put the error drawable into the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide place the loaded image into the view itself.
                        return false;
                    }})
                .error(ResourceIds.DrawableRes.ic_error_white)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Empty body, so errors passed to this hook are ignored on this screen.
     */
    @Override
    protected void handleDataError(Throwable throwable) {

    }

}
