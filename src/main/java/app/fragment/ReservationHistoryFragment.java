/*
 * Shows past reservations as a vertical list: a title row at the top, then one expandable row per
 * reservation, newest first. Cached history from the ReservationDataProvider is drawn as soon as
 * the view exists, and every onResume requests the history again. When a data-update event or a
 * ReservationResponse reaches the bus subscribers on the main thread, the list is rebuilt from the
 * provider. The adapter holds Model entries whose view type selects the holder class. Bus
 * registration spans onCreate to onDestroy.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.communication.requests.ReservationRequest;
import app.communication.responses.ReservationResponse;
import app.global.ReservationDataProvider;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.util.Util;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.util.FleetFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ReservationHistoryFragment extends BasePanelFragment {

  @BindView(R.id.recycler_view)
  protected RecyclerView listView;

  @Inject
  protected EventBus bus;
  @Inject
  protected ReservationDataProvider reservationDataProvider;

  private Adapter adapter;

  public ReservationHistoryFragment() {
    // Injection must run before the adapter is built. remoteConfig is a base-class field filled by
    // inject(this), and the adapter and every reservation holder keep the value passed here rather
    // than reading the field later.
    super(R.layout.fragment_reservation_history);
    ApplicationModule.getComponent()
        .inject(this);
    adapter = new Adapter(remoteConfig);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The subscription lasts from onCreate to onDestroy, so events can arrive while no view
    // exists. updateList touches only the adapter, which lives as long as the fragment.
    bus.register(this);
    analytics.trackScreen("Reservation History");
    trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.RESERVATION_HISTORY);
  }

  @Override
  public void onViewCreated(@NonNull View view,
      @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setUnbinder(ButterKnife.bind(this, view));

    // method to create the scroll-able recycler view
    listView.setAdapter(adapter);
    listView.setLayoutManager(
        new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
    listView.setHasFixedSize(false);
    // Fills the list from whatever history the provider already holds, so rows appear before any
    // answer to the request sent in onResume.
    updateList();

    // method to style topbar
    TopBarView topbar = toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
    if (topbar != null) {
      topbar.setBarStyle(TopBarView.BarStyle.SECONDARY);
      topbar.setButtonLeft(TopBarView.ButtonType.BACK);
      topbar.setButtonRight(TopBarView.ButtonType.NONE);
      topbar.setLogoEnabled(true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to this screen requests the history again. The list
    // itself changes only when one of the bus events below arrives.
    loadHistory();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    bus.unregister(this);
  }

  // Updating the list contents with the reservation history items.
  private void updateList() {
    // Rebuilds the list from scratch. The title model always sits at position 0, so the
    // reservation at index i of the sorted list shows at adapter position i + 1. Fresh Model
    // objects also mean every row starts collapsed after a refresh.
    adapter.items.clear();
    adapter.items.add(Model.getModelTitle());
    List<Reservation> reservationListHistory = reservationDataProvider.getReservationListHistory();
    // Sorts the returned list in place, newest original start time first. With starts of 09:00 and
    // 14:00, comparing o2 to o1 puts the 14:00 reservation ahead of the 09:00 one.
    Collections.sort(reservationListHistory, (o1, o2) ->
        o2.getOriginalStartTime().compareTo(o1.getOriginalStartTime()));
    for (Reservation reservation : reservationListHistory) {
      adapter.items.add(Model.getModelReservation(reservation));
    }
    adapter.notifyDataSetChanged();
  }

  private void loadHistory() {
    try {
      // An IllegalStateException from the request is logged and swallowed, so the list keeps its
      // current contents.
      new ReservationRequest().requestReservationHistory();
    } catch (IllegalStateException e) {
      Timber.e(e);
    }
  }

  /**
   * ThreadMode.MAIN delivers the event on the main thread, where RecyclerView adapter changes must
   * happen.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReservationDataUpdated(ReservationDataProvider.ReservationDataUpdateEvent e) {
    updateList();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReservationResponse(ReservationResponse response) {
    updateList();
  }

  /**
   * Lets onBindViewHolder hand a Model to either holder class through one cast.
   */
  private interface Holder {

    void setModel(Model model);
  }

  // Handling possible view types
  private static class Model {

    /**
     * These values double as RecyclerView view types: getItemViewType returns them and
     * onCreateViewHolder switches on them, so any new value needs a matching case there.
     */
    final static int VIEW_TYPE_TITLE = 1;
    final static int VIEW_TYPE_RESERVATION = 2;

    /**
     * Expansion state lives on the model, not on the holder, so it follows the reservation rather
     * than a recycled row view.
     */
    private boolean isExpanded = false;

    final int viewType;

    private Reservation reservation;

    private Model(int viewType) {
      this.viewType = viewType;
    }

    static Model getModelTitle() {
      return new Model(VIEW_TYPE_TITLE);
    }

    static Model getModelReservation(Reservation reservation) {
      Model model = new Model(VIEW_TYPE_RESERVATION);
      model.reservation = reservation;
      return model;
    }
  }

  private static class HolderTitle extends RecyclerView.ViewHolder implements Holder {

    HolderTitle(View itemView) {
      super(itemView);
    }

    @Override
    public void setModel(Model model) {
      // Empty, because it is only a title for the recyclerView list
    }
  }

  static class HolderReservation extends RecyclerView.ViewHolder implements Holder {

    @BindView(R.id.label_vehicle)
    protected TextView labelVehicle;
    @BindView(R.id.label_date)
    protected TextView labelDate;
    @BindView(R.id.label_time)
    protected TextView labelTime;
    @BindView(R.id.label_duration)
    protected TextView labelDuration;
    @BindView(R.id.label_cost)
    protected TextView labelCost;
    @BindView(R.id.label_distance)
    protected TextView labelDistance;
    @BindView(R.id.label_address_start)
    protected TextView labelAddressStart;
    @BindView(R.id.label_address_end)
    protected TextView labelAddressEnd;

    @BindView(R.id.icon_expansion)
    protected ImageView iconExpansion;
    @BindView(R.id.container_expanded)
    protected View containerExpanded;

    @BindString(R.string.format_date)
    protected String formatDateStr;
    @BindString(R.string.format_time)
    protected String formatTimeStr;
    @BindString(R.string.format_duration)
    protected String formatDurationStr;

    private Model model;

    private CustomerConfiguration remoteConfig;

    HolderReservation(View itemView, CustomerConfiguration remoteConfig) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      itemView.setOnClickListener(this::onClick);
      this.remoteConfig = remoteConfig;
    }

    @Override
    public void setModel(Model model) {
      this.model = model;
      containerExpanded.setVisibility(View.GONE);
      //Set the label's text to the information from the reservation
      Reservation reservation = model.reservation;
      labelVehicle.setText(reservation.getLicensePlate());
      labelCost.setText(
          FleetFormat.INSTANCE.formatPrice(reservation.getCost(),
              reservation.getCurrencySymbol()));
      // The cost and distance labels are always filled, but they are hidden unless the matching
      // remote configuration flag is true.
      labelCost.setVisibility(remoteConfig.getRemoteConfig().getReservation().getTotalCost() ? View.VISIBLE:View.GONE);
      Util.setDistanceText(labelDistance, reservation.getDrivenDistance());
      labelDistance.setVisibility(remoteConfig.getRemoteConfig().getReservation().getDistance()? View.VISIBLE:View.GONE);
      labelDate.setText(
          FleetFormat.INSTANCE.formatDate(this.formatDateStr, reservation.getSynchronizedEndTime()));
      labelTime.setText(
          FleetFormat.INSTANCE.formatDate(this.formatTimeStr, reservation.getSynchronizedEndTime()));
      // Duration uses getEndTime and getStartTime, not the synchronized or original times used
      // elsewhere. For a start at 10:00 and an end at 11:30, it is 5,400,000 ms.
      long durationMillis = reservation.getEndTime().getTime() - reservation.getStartTime().getTime();
      labelDuration.setText(
          FleetFormat.INSTANCE.formatCustomDuration(this.formatDurationStr, durationMillis));
      labelAddressStart.setText(reservation.getStartAddress());
      labelAddressEnd.setText(reservation.getEndAddress());

      // Every bind ends in the collapsed state whatever isExpanded holds, so a recycled row never
      // shows the previous reservation's details open.
      collapse();
    }

    private void onClick(View v) {
      // A click before any setModel has no reservation to toggle, so it is logged and ignored.
      if (model == null) {
        Timber.e("On click failed; model is null!");
        return;
      }

      if (model.isExpanded) {
        collapse();
      } else {
        expand();
      }

      model.isExpanded = !model.isExpanded;
    }

    private void expand() {
      containerExpanded.setVisibility(View.VISIBLE);
      iconExpansion.setImageResource(R.drawable.icon_navigation_collapse_secondary);
    }

    private void collapse() {
      containerExpanded.setVisibility(View.GONE);
      iconExpansion.setImageResource(R.drawable.icon_navigation_expand_secondary);
    }
  }

  static class Adapter extends RecyclerView.Adapter {

    private List<Model> items = new ArrayList<>();
    private CustomerConfiguration remoteConfig;

    public Adapter(CustomerConfiguration remoteConfig) {
      this.remoteConfig = remoteConfig;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      switch (viewType) {
        case Model.VIEW_TYPE_TITLE: {
          return new HolderTitle(getItemView(parent, R.layout.fragment_reservation_history_item_title));
        }
        case Model.VIEW_TYPE_RESERVATION: {
          return new HolderReservation(
              getItemView(parent, R.layout.fragment_reservation_history_item_reservation), this.remoteConfig);
        }
        default: {
          throw new IllegalArgumentException("Illegal viewType: " + viewType);
        }
      }
    }

    private View getItemView(@NonNull ViewGroup parent, int layout) {
      // attachToRoot is false so that RecyclerView attaches the row itself, while parent still
      // supplies the layout parameters.
      return LayoutInflater.from(parent.getContext())
          .inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      Model model = items.get(position);
      ((Holder) holder).setModel(model);
    }

    @Override
    public int getItemViewType(int position) {
      return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }
  }
}
