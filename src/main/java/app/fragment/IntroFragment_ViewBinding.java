/*
 * Binds IntroFragment's six view fields to views looked up by id under the given root view, and
 * clears them again on unbind. Butter Knife's findRequired calls fail when an id is not found, and
 * the quoted field name goes into that failure message.
 */
package app.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.R;
import app.view.PageIndicator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysarel.customcomponents.button.FleetButton;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.containerPages = Utils.findRequiredViewAsType(source, R.id.container_pages, "field 'containerPages'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_page, "field 'pageIndicator'", PageIndicator.class);
    // containerLogin is held as a plain View, so no type check is applied to it.
    target.containerLogin = Utils.findRequiredView(source, R.id.container_login, "field 'containerLogin'");
    target.buttonRegister = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'buttonRegister'", FleetButton.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'buttonLogin'", FleetButton.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'buttonNext'", FleetButton.class);
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerPages = null;
    target.pageIndicator = null;
    target.containerLogin = null;
    target.buttonRegister = null;
    target.buttonLogin = null;
    target.buttonNext = null;
  }
}
