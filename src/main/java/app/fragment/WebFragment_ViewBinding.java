/*
 * Binds WebFragment's web view and progress bar from an inflated view, and unbind clears them
 * once. findRequiredViewAsType fails if an id is missing or of the wrong type, naming the quoted
 * field in its message; a second unbind throws.
 */
package app.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WebFragment_ViewBinding implements Unbinder {
  private WebFragment target;

  public WebFragment_ViewBinding(WebFragment target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'web'", WebView.class);
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'loadingIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
    target.loadingIndicator = null;
  }
}
