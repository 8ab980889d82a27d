package app.panelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import javax.inject.Inject;

/**
 * Defines base class to any panel focused in a particular operation.
 */
public abstract class PanelController {
	public interface Listener {
		void onBack();
	}

	public enum ViewStatus {
		APPEARING,
		SHOWN,
		DISAPPEARING,
		HIDDEN
	}

	public enum DisplayMode {
		HIDDEN,
		SIDE_VIEW,
		FULL_VIEW,
		FULL_SCREEN
	}

	@Inject
	protected AnalyticsWrapper analytics;
	@Inject
	protected TrackingManager trackingManager;
	@Inject
	protected CustomerConfiguration remoteConfig;
	@Inject
	protected TopBarView.TopbarAccessor topbarAccessor;

	private ViewGroup rootView;
	private Unbinder unbinder;
	private boolean isPaused = true;

	protected boolean useButterKnife = true;

	protected Listener listener;

	/**
	 * Dependencies are injected in the constructor, so the application component must exist before
	 * any panel is created.
	 */
	public PanelController() {
		ApplicationModule.getComponent().inject(this);
	}
	
	@Override
	public boolean equals(Object o) {
		// Any two panels of the same class are equal regardless of state, so a collection holds at
		// most one panel per class.
		return o != null && this.getClass().equals(o.getClass());
	}
	
	@Override
	public int hashCode() {
		return this.getClass().hashCode();
	}
	
	abstract protected int getLayoutRes();

	/**
	 * Get the display mode of the panel
	 */
	abstract public DisplayMode getDisplayMode();
	
	final protected boolean isUiBound() {
		return unbinder != null;
	}
	
	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	public ViewGroup getRootView() {
		return this.rootView;
	}

	protected TopBarView getPanelTopbar() {
		return topbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.PANEL);
	}
	
	protected void onCreate() {};

	protected void onResume() {}

	protected void onPause() {}

	protected void onDestroy() {}

	protected void onViewStatusChanged(ViewStatus status) {}

	/**
	 * Handles back action for the panel. If returns true, pressing back was handled within the panel and no further
	 * actions will be performed. If returns false, back action is not handled.
	 */
	public boolean onBack() {
		return false;
	}

	/**
	 * Creates panel view & performs setup operations
	 * @param context Visual context for panel controller
	 */
	public final void create(Context context) {
		// The view and binding are created only once, so calling create again reuses them and only
		// repeats onCreate.
		if (rootView == null) {
			rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutRes(), null);
		}
		if (useButterKnife) {
			if (unbinder == null) {
				unbinder = ButterKnife.bind(this, rootView);
			}
		}
		onCreate();
		// A newly created panel starts paused, so create always ends in the resumed state.
		if (isPaused) {
			resume();
		}
	}

	/**
	 * Pause panel
	 */
	public final void pause() {
		// pause and resume are guarded by isPaused so repeated calls do not fire onPause or
		// onResume twice.
		if (!isPaused) {
			isPaused = true;
			onPause();
		}
	}

	/**
	 * Resume / initialize paused panel
	 */
	public final void resume() {
		if (isPaused) {
			isPaused = false;
			onResume();
		}
	}

	/**
	 * Destroy panel, free all resources and destroy user interface which was used for this panel
	 */
	public final void destroy() {
		// A running panel gets onPause before onDestroy, keeping the lifecycle order.
		if (!isPaused) {
			pause();
		}
		onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		// Dropping the view means a later create inflates a fresh layout.
		rootView = null;
		listener = null;
	}

	public void setViewStatus(ViewStatus status) {
		onViewStatusChanged(status);
	}
}
