/*
 * Turns a marker's layer description into one map bitmap and caches the result by the marker's
 * graphic tag. getMarkerGraphic first looks in the weak descriptor cache and otherwise builds the
 * graphic with createDescriptor. If an image layer's bitmap is not loaded yet, createDescriptor
 * starts an asynchronous Glide load and returns null. Loaded bitmaps go into a URL-keyed cache.
 * When the loading queue empties, an EventResourcesFinishedLoading is posted so the controller
 * redraws and the graphic can be built this time. Badges and captions are drawn on the spot from
 * inflated layouts, and all layers are stacked on one canvas by their anchor.
 */
package app.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.R;
import app.injection.ApplicationModule;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * A map marker graphic can be defined using three baselines primitives: anchored images, numeric
 * 'counts as badges' and text as 'map annotations'
 * Each layer is defined as MarkerGraphicBuilder.Layer
 */
public class MapMarkerGraphicProvider {
    @Inject
    protected Context context;

    @Inject
    protected EventBus eventBus;
    /**
     * Marker graphics by their tag; descriptors are held weakly and entries are pruned once unused
     */
    private Map<String, MarkerGraphicCacheItem> markerGraphicCache = new HashMap<>();

    /**
     * Holds the descriptor only weakly, so an entry counts as used only while something else still
     * references that descriptor.
     */
    private static class MarkerGraphicCacheItem {
        private final String key;
        private final MarkerGraphicBuilder builder;
        private final WeakReference<BitmapDescriptor> descriptor;

        private boolean isUsed() {
            return descriptor != null && descriptor.get() != null;
        }

        @Nullable
        private BitmapDescriptor getDescriptor() {
            return descriptor != null ? descriptor.get() : null;
        }

        public MarkerGraphicCacheItem(String key, MarkerGraphicBuilder builder, BitmapDescriptor descriptor) {
            this.key = key;
            this.builder = builder;
            this.descriptor = new WeakReference<>(descriptor);
        }
    }

    /**
     * Loaded source bitmaps by URL, so they are not loaded again. This cache is never released.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * URLs with a Glide load in flight; it keeps a URL from being requested twice, and emptying it
     * signals that loading is done.
     */
    private List<String> imageLoadingQueue = new ArrayList<>();

    private float screenDensity;

    /**
     * Injection must come before reading context; the density is later used to scale downloaded
     * images.
     */
    public MapMarkerGraphicProvider() {
        ApplicationModule.getComponent().inject(this);

        screenDensity = context.getResources().getDisplayMetrics().density;
    }

    @Nullable
    public BitmapDescriptor getMarkerGraphic(@NonNull MapMarker mapMarker) {
        String markerGraphicTag = mapMarker.getMarkerGraphicTag();

        if(markerGraphicTag == null) {
            // Markers without a tag get a new, uncached 1x1 bitmap; its pixels start out fully
            // transparent.
            return BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }

        BitmapDescriptor descriptor = getDescriptorFromCache(markerGraphicTag);
        if (descriptor == null) {
            MarkerGraphicBuilder builder = mapMarker.getMarkerGraphicBuilder();

            descriptor = createDescriptor(builder);
            // A null here means an image is still loading; nothing is cached, so the next redraw
            // tries again.
            if (descriptor == null)
                return null;

            cacheDescriptor(descriptor, builder, markerGraphicTag);
        }

        return descriptor;

    }

    /**
     * Anchored images, badges and map annotations will be stored in a single object, each with their own
     * positions in the resulting bitmap.
     */
    public static class MarkerGraphicBuilder {
        /**
         * Only the fields that match type are set; the others keep their defaults.
         */
        private static class Layer {
            private enum Type {
                ANCHORED_IMAGE,
                COUNTER_BADGE,
                MAP_ANNOTATION,
            }
            private Type type;

            // Anchored image
            private String urlImage;

            // Badge
            private int count;

            // Map annotation
            private String caption;
        }

        private List<Layer> layers = new ArrayList<>();

        void addLayer(String url) {
            // Dropping the layer can leave the builder empty, and createDescriptor returns null
            // for an empty builder.
            if(StringUtils.isNullOrEmpty(url)) {
                Timber.e("Unable to add Layer; image url is null or empty!");
                return;
            }

            Layer layer = new Layer();
            layer.urlImage = url;
            layer.type = Layer.Type.ANCHORED_IMAGE;

            layers.add(layer);
        }

        void addCounterBadge(int num) {
            Layer layer = new Layer();
            layer.type = Layer.Type.COUNTER_BADGE;
            layer.count = num;
            layers.add(layer);
        }

        void addMapAnnotation(String caption) {
            Layer layer = new Layer();
            layer.type = Layer.Type.MAP_ANNOTATION;
            layer.caption = caption;
            layers.add(layer);
        }
    }


    /**
     * Builds a new map holding only entries whose descriptor is still reachable, instead of
     * removing entries while iterating.
     */
    public void pruneCache() {
        Map<String, MarkerGraphicCacheItem> copy = markerGraphicCache;
        markerGraphicCache = new HashMap<>();

        for (Map.Entry<String, MarkerGraphicCacheItem> entry : copy.entrySet()) {
            MarkerGraphicCacheItem cacheItem = entry.getValue();

            if(cacheItem.isUsed())
                markerGraphicCache.put(entry.getKey(), cacheItem);
        }
    }

    /**
     * See if a descriptor for the tag was created and cached by another map marker
     */
    @Nullable
    private BitmapDescriptor getDescriptorFromCache(String key) {
        MarkerGraphicCacheItem item = markerGraphicCache.get(key);
        return item != null ? item.getDescriptor() : null;
    }

    private synchronized void cacheDescriptor(@NonNull BitmapDescriptor descriptor, @NonNull MarkerGraphicBuilder builder, String key) {
        MarkerGraphicCacheItem item = new MarkerGraphicCacheItem(key, builder, descriptor);

        markerGraphicCache.put(key, item);
    }

    /**
     * Create a bitmap descriptor from the given marker graphic builder, subject to the availability of asset
     * @return The resulting BitmapDescriptor, or null if a layer of the builder does not meet rendering conditions
     */
    @Nullable
    private synchronized BitmapDescriptor createDescriptor(@NonNull MarkerGraphicBuilder builder) {
        List<LayerDrawable> bitmaps = new ArrayList<>();

        // Starts false for a builder with no layers, so an empty builder never yields a graphic.
        boolean isComplete = !builder.layers.isEmpty();

        // Despite its name this is the widest layer, not a sum: a 40x60 pin with a 24x24 badge
        // gives a 40x60 canvas.
        int totalWidth = 0;
        int maxHeight = 0;

        for (MarkerGraphicBuilder.Layer layer : builder.layers) {
            if (layer.type == MarkerGraphicBuilder.Layer.Type.ANCHORED_IMAGE) {
                Bitmap bitmap = bitmapCache.get(layer.urlImage);

                if(bitmap != null) {
                    totalWidth = Math.max(totalWidth, bitmap.getWidth());
                    maxHeight = Math.max(maxHeight, bitmap.getHeight());
                    bitmaps.add(new LayerDrawable(bitmap, LayerDrawable.Anchor.BOTTOM_CENTER));
                } else {
                    if(!StringUtils.isNullOrEmpty(layer.urlImage)) {
                        // Keeps looping after a miss, so every missing image in this builder is
                        // queued in one pass.
                        loadBitmap(layer.urlImage);
                        isComplete = false;
                    } else
                        Timber.d("Skipping load bitmap; url is null.");
                }

            } else if(layer.type == MarkerGraphicBuilder.Layer.Type.COUNTER_BADGE) {
                Bitmap bitmap = createBadge(layer.count);
                totalWidth = Math.max(totalWidth, bitmap.getWidth());
                maxHeight = Math.max(maxHeight, bitmap.getHeight());
                bitmaps.add(new LayerDrawable(bitmap, LayerDrawable.Anchor.TOP_RIGHT));
            } else if(layer.type == MarkerGraphicBuilder.Layer.Type.MAP_ANNOTATION) {
                Bitmap bitmap = createAnnotation(layer.caption);
                totalWidth = Math.max(totalWidth, bitmap.getWidth());
                maxHeight = Math.max(maxHeight, bitmap.getHeight());
                bitmaps.add(new LayerDrawable(bitmap, LayerDrawable.Anchor.BOTTOM_CENTER));

            }
        }

        if(isComplete) {
            Bitmap result = combineBitmaps(bitmaps,
                    totalWidth, maxHeight);
            return BitmapDescriptorFactory.fromBitmap(result);
        }  else {
            Timber.d("Aborting marker graphic creation; incomplete assets.");
            return null;
        }
    }

    private static class LayerDrawable {
        final Bitmap bitmap;
        final Anchor anchor;

        enum Anchor {
            BOTTOM_CENTER,
            TOP_RIGHT,
        }

        public LayerDrawable(Bitmap bitmap, Anchor anchor) {
            this.bitmap = bitmap;
            this.anchor = anchor;
        }
    }


    /**
     * Draws in list order, so later layers paint over earlier ones; each anchor positions a layer
     * inside the shared canvas.
     */
    private Bitmap combineBitmaps(List<LayerDrawable> images, int totalWidth, int totalHeight) {
        Bitmap image = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        for (int i = 0; i < images.size(); i++) {
            Bitmap bitmap = images.get(i).bitmap;

            float x = 0f;
            float y = 0f;
            switch (images.get(i).anchor) {
                case BOTTOM_CENTER:
                    // A 30x20 caption on a 40x60 canvas lands at x=5, y=40; odd width differences
                    // give half-pixel x values such as 0.5.
                    x = (totalWidth - bitmap.getWidth()) * 0.5f;
                    y = totalHeight - bitmap.getHeight();
                    break;
                case TOP_RIGHT:
                    // The badge sits flush in the top-right corner: a 24-wide badge on a 40-wide
                    // canvas starts at x=16.
                    x = totalWidth - bitmap.getWidth();
                    y = 0;
                default:
                    break;
            }

            canvas.drawBitmap(bitmap, x, y, null);
        }

        return image;
    }

    private Bitmap createBadge(int num) {
        // Draw the view on a bitmap

        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.map_marker_badge, null);

        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText(String.valueOf(num));
        view.setTextColor(ContextCompat.getColor(context, R.color.map_marker_badge_font));

        // SRC_ATOP tints only where the background already has pixels, so its shape is kept.
        Drawable background = view.getBackground();
        if(background != null) {
            background.setColorFilter(ContextCompat.getColor(context, R.color.map_marker_badge_background), PorterDuff.Mode.SRC_ATOP);
        }

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int height = view.getMeasuredHeight();
        // The width is never less than the height, so short counts keep a square badge: a "7"
        // measured 14x20 becomes 20x20.
        int width = Math.max(view.getMeasuredWidth(),height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // Re-measures at the final exact size so layout matches the bitmap before drawing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        view.layout(0, 0, width, height);
        view.draw(canvas);

        return bitmap;
    }

    private Bitmap createAnnotation(String desc) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.map_marker_city, null);

        TextView view = itemView.findViewById(R.id.caption);
        view.setText(desc);
        view.setTextColor(ContextCompat.getColor(context, R.color.map_marker_badge_font));

        Drawable background = view.getBackground();
        if(background != null) {
            background.setColorFilter(ContextCompat.getColor(context, R.color.map_marker_badge_background), PorterDuff.Mode.SRC_ATOP);
        }

        // The whole inflated layout is measured and drawn, not just the caption, so any padding or
        // frame around it is in the bitmap.
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int width = itemView.getMeasuredWidth();
        int height = itemView.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        itemView.layout(0, 0, width, height);
        itemView.draw(canvas);


        return bitmap;
    }

    private synchronized void loadBitmap(final @NonNull String url) {
        // A URL already in flight is not requested again; the pending load will post the event for
        // both callers.
        if(imageLoadingQueue.contains(url)) {
            return;
        }

        imageLoadingQueue.add(url);

        Glide.with(context)
                .asBitmap()
                .load(url)
                .dontTransform()
                .transform(new BitmapTransformation() {
                    @Override
                    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                        int width = toTransform.getWidth();
                        int height = toTransform.getHeight();

                        Matrix matrix = new Matrix();
                        // Scales by half the screen density: at density 3 an image 100 pixels wide
                        // becomes 150.
                        float scaleMultiplier = 0.5f * screenDensity;
                        matrix.postScale(scaleMultiplier, scaleMultiplier);
                        return Bitmap.createBitmap(toTransform, 0, 0, width, height, matrix, true);
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.HIGH)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        cacheBitmap(url, resource);
                        dequeueLoadedImage(url);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Cleared and failed loads also leave the queue, so the finished event
                        // still comes; the bitmap stays uncached and is requested again on the
                        // next build.
                        Timber.e("Unable to load marker image at: %s",url);
                        dequeueLoadedImage(url);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Timber.e("Failed to load marker image at: %s",url);
                        dequeueLoadedImage(url);
                    }
                });
    }


    private synchronized void  cacheBitmap(String key, Bitmap bitmap) {
        bitmapCache.put(key, bitmap);
    }

    /**
     * Removes the URL from the loading queue. Once the queue is empty, posts the
     * appropriate message on the bus
     */
    private synchronized void dequeueLoadedImage(String imgUrl) {
        imageLoadingQueue.remove(imgUrl);

        // With two URLs queued, the first completion leaves one and posts nothing; the second
        // empties the queue and posts the event.
        if(imageLoadingQueue.size() == 0) {
            eventBus.post(new EventResourcesFinishedLoading());
        }
    }


    /**
     * Carries no data; MapMarkerController subscribes to it and redraws its last map.
     */
    public static class EventResourcesFinishedLoading {

    }
}
