/*
 * Fields are injected in the constructor through the application component, while the
 * DiscreteScrollView is only bound in onFinishInflate, where the adapter and item-changed listener
 * are wired and the first list is loaded. While attached to a window the view is registered on the
 * EventBus, so each EventLocationUpdate reloads the list from LocationDataProvider. Both the
 * centre-settle callback and taps end in showLocation, which posts a
 * MapFragment.EventRequestNavigation carrying a camera update; moving the map is left to whoever
 * subscribes to that event.
 */
package app.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.dto.LocationDTO;
import app.global.LocationDataProvider;
import app.injection.ApplicationModule;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * City picker over the map: a carousel of the selectable locations; the location that settles in
 * the centre, or a tapped one, moves the map to that city.
 */
public class MapWidgetLocationCarousel extends FrameLayout {

    /**
     * The zoom a city marker's click moves to.
     */
    private static final float ZOOM_CITY = 11f;

    /**
     * Null until ButterKnife.bind runs in onFinishInflate; touching it from the constructor would
     * throw a NullPointerException.
     */
    @BindView(R.id.picker)
    protected DiscreteScrollView picker;

    @Inject
    protected LocationDataProvider locationDataProvider;

    @Inject
    protected EventBus bus;

    private final LocationAdapter adapter = new LocationAdapter();

    public MapWidgetLocationCarousel(Context context) {
        this(context, null);
    }

    public MapWidgetLocationCarousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs before inflation finishes, so locationDataProvider and bus are already
        // set when onFinishInflate and onAttachedToWindow use them.
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must come before the picker calls below, which need the bound view.
        ButterKnife.bind(this);

        picker.setAdapter(adapter);
        // Fires for whichever item ends up centred, so scrolling alone moves the map without a
        // tap.
        picker.addOnItemChangedListener((viewHolder, adapterPosition) -> showLocation(adapterPosition));
        // Initial fill; later changes arrive through onEventLocationUpdate, which only runs while
        // the view is attached and registered.
        adapter.setLocations(locationDataProvider.getLocationsPickerList());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the subscription lasts exactly as
        // long as the view is attached.
        bus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bus.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocationUpdate(LocationDataProvider.EventLocationUpdate e) {
        // Replaces the whole list; ThreadMode.MAIN makes notifyDataSetChanged run on the UI
        // thread, as RecyclerView requires.
        adapter.setLocations(locationDataProvider.getLocationsPickerList());
    }

    private void onLocationClicked(int position) {
        // The holder's adapter position is NO_POSITION while a data change is pending, e.g. right
        // after setLocations; such a tap is ignored.
        if (position == RecyclerView.NO_POSITION) return;

        // A tap on the centred city moves the map at once; any other is scrolled to the centre
        // first, which reports it as the new current item.
        if (position == picker.getCurrentItem()) {
            showLocation(position);
        } else {
            picker.smoothScrollToPosition(position);
        }
    }

    private void showLocation(int position) {
        LocationDTO location = adapter.getLocation(position);
        // getLocation returns null for an out-of-range position, e.g. position 0 on an empty list,
        // so nothing is posted.
        if (location == null) return;

        // For a city at some LatLng this posts newLatLngZoom(that LatLng, 11f); the camera change
        // is applied by the event's subscriber, not here.
        bus.post(new MapFragment.EventRequestNavigation(
                CameraUpdateFactory.newLatLngZoom(location.getPosition(), ZOOM_CITY)));
    }

    private class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> {
        private List<LocationDTO> locations = new ArrayList<>();

        void setLocations(List<LocationDTO> locations) {
            // Copies the caller's list, so later changes to it do not alter the shown items
            // without a notify; a null argument throws.
            this.locations = new ArrayList<>(locations);
            notifyDataSetChanged();
        }

        LocationDTO getLocation(int position) {
            // Returns null instead of throwing for -1 (NO_POSITION) or any index at or past the
            // end, which showLocation relies on.
            return position >= 0 && position < locations.size() ? locations.get(position) : null;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView title = new TextView(parent.getContext());
            // Width wraps the city name; height fills the carousel.
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            title.setGravity(Gravity.CENTER);
            // Converts 16 dp to pixels; with a density of 2.0 this gives 32 px on the left and
            // right.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            title.setPadding(padding, 0, padding, 0);
            return new ViewHolder(title);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.title.setText(locations.get(position).getCity());
            // Reads the position at click time instead of capturing the bound position, because
            // items can shift after binding.
            holder.title.setOnClickListener(v -> onLocationClicked(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return locations.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView title;

            ViewHolder(TextView title) {
                super(title);
                this.title = title;
            }
        }
    }
}
