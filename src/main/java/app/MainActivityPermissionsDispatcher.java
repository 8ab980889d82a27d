/*
 * Routes two MainActivity actions that need fine location access through a check-then-request
 * flow. When the permission is already held, the action runs at once. Otherwise a system
 * permission request goes out under a per-action request code, and the activity must pass its
 * result to onRequestPermissionsResult. That method runs the action on a grant and calls
 * onDeniedLocationPermission on a denial. For the position-updates action, the requested boolean
 * is kept in a static pending request until the result arrives, and is cleared afterwards.
 */
package app;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
  /**
   * Used for the initial check, the system request, the rationale check and the pending request's
   * proceed, so all four stay consistent.
   */
  private static final String[] PERMISSION_SETPOSITIONUPDATESENABLED =
      new String[] {
        "android.permission.ACCESS_FINE_LOCATION"
      };

  /**
   * Request code 2 tags the position-updates request, so the result handler can tell it apart from
   * code 3.
   */
  private static final int REQUEST_SETPOSITIONUPDATESENABLED = 2;

  private static final String[] PERMISSION_TRACKAPPGOTACTIVE =
      new String[] {
        "android.permission.ACCESS_FINE_LOCATION"
      };

  private static final int REQUEST_TRACKAPPGOTACTIVE = 3;

  /**
   * Holds the one outstanding position-updates request between the request and its result. A
   * second call before the result replaces it, so only the latest enabled value is applied.
   */
  private static GrantableRequest PENDING_SETPOSITIONUPDATESENABLED;

  private MainActivityPermissionsDispatcher() {
  }

  static void setPositionUpdatesEnabledWithPermissionCheck(MainActivity target,
      boolean enabled) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETPOSITIONUPDATESENABLED)) {
      target.setPositionUpdatesEnabled(enabled);
    } else {
      // The enabled flag is stored here because the permission result carries only the request
      // code and grant results, not the original argument.
      PENDING_SETPOSITIONUPDATESENABLED = new MainActivitySetPositionUpdatesEnabledPermissionRequest(target, enabled);
      ActivityCompat.requestPermissions(target, PERMISSION_SETPOSITIONUPDATESENABLED, REQUEST_SETPOSITIONUPDATESENABLED);
    }
  }

  /**
   * No pending object is kept because this action takes no argument; the result handler calls
   * trackAppGotActive directly.
   */
  static void trackAppGotActiveWithPermissionCheck(MainActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TRACKAPPGOTACTIVE)) {
      target.trackAppGotActive();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TRACKAPPGOTACTIVE, REQUEST_TRACKAPPGOTACTIVE);
    }
  }

  /**
   * The activity is expected to forward its own permission callback here. Codes other than 2 and 3
   * reach the default branch and are ignored.
   */
  static void onRequestPermissionsResult(MainActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SETPOSITIONUPDATESENABLED:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        // The null check covers a code-2 result that arrives when no request is pending, such as
        // one already consumed.
        if (PENDING_SETPOSITIONUPDATESENABLED != null) {
          PENDING_SETPOSITIONUPDATESENABLED.grant();
        }
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SETPOSITIONUPDATESENABLED)) {
        target.onDeniedLocationPermission();
      } else {
        target.onDeniedLocationPermission();
      }
      // Cleared on every outcome, so a later result cannot grant a stale request again.
      PENDING_SETPOSITIONUPDATESENABLED = null;
        break;
      case REQUEST_TRACKAPPGOTACTIVE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.trackAppGotActive();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TRACKAPPGOTACTIVE)) {
        target.onDeniedLocationPermission();
      } else {
        target.onDeniedLocationPermission();
      }
        break;
      default:
        break;
    }
  }

  /**
   * Holds the activity weakly so the static pending field does not keep it reachable. Each method
   * returns silently once the activity has been collected.
   */
  private static final class MainActivitySetPositionUpdatesEnabledPermissionRequest implements GrantableRequest {
    private final WeakReference<MainActivity> weakTarget;

    private final boolean enabled;

    private MainActivitySetPositionUpdatesEnabledPermissionRequest(MainActivity target,
        boolean enabled) {
      this.weakTarget = new WeakReference<MainActivity>(target);
      this.enabled = enabled;
    }

    @Override
    public void proceed() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      // Issues the same system request again under code 2, so its result comes back through the
      // same handler branch.
      ActivityCompat.requestPermissions(target, PERMISSION_SETPOSITIONUPDATESENABLED, REQUEST_SETPOSITIONUPDATESENABLED);
    }

    @Override
    public void cancel() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      target.onDeniedLocationPermission();
    }

    @Override
    public void grant() {
      MainActivity target = weakTarget.get();
      if (target == null) return;
      // Replays the original call with the stored flag.
      target.setPositionUpdatesEnabled(enabled);
    }
  }
}
