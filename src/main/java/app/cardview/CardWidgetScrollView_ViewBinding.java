/*
 * Links a CardWidgetScrollView to its layout: the constructor looks up each required child by id,
 * stores it in the view's fields, reads the border height in pixels, and wires taps on the two
 * borders to the scroll-up and scroll-down handlers. unbind clears those fields and click
 * listeners. It can be called once per binding.
 */
package app.cardview;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CardWidgetScrollView_ViewBinding implements Unbinder {
  private CardWidgetScrollView target;

  private View borderTopView;

  private View borderBottomView;

  public CardWidgetScrollView_ViewBinding(CardWidgetScrollView target) {
    // Uses the view itself as the root to search for children.
    this(target, target);
  }

  public CardWidgetScrollView_ViewBinding(final CardWidgetScrollView target, View source) {
    this.target = target;

    View view;
    // A required view that is absent or of the wrong type makes binding fail here instead of later
    // on use.
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.border_top, "field 'borderTop' and method 'onClickScrollUp'");
    target.borderTop = view;
    // The border views are also kept here so that unbind can remove their click listeners after
    // the target's fields are cleared.
    borderTopView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not stack two
    // scrolls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScrollUp();
      }
    });
    target.borderTopIcon = Utils.findRequiredView(source, R.id.border_top_icon, "field 'borderTopIcon'");
    view = Utils.findRequiredView(source, R.id.border_bottom, "field 'borderBottom' and method 'onClickScrollDown'");
    target.borderBottom = view;
    borderBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScrollDown();
      }
    });
    target.borderBottomIcon = Utils.findRequiredView(source, R.id.border_bottom_icon, "field 'borderBottomIcon'");
    target.scrollBar = Utils.findRequiredView(source, R.id.scroll_bar, "field 'scrollBar'");
    // getDimension returns the dimension in pixels as a float.
    target.borderHeight = source.getContext().getResources().getDimension(R.dimen.card_scroll_border_height);
  }

  @Override
  public void unbind() {
    CardWidgetScrollView target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentContainer = null;
    target.scrollView = null;
    target.borderTop = null;
    target.borderTopIcon = null;
    target.borderBottom = null;
    target.borderBottomIcon = null;
    target.scrollBar = null;

    borderTopView.setOnClickListener(null);
    borderTopView = null;
    borderBottomView.setOnClickListener(null);
    borderBottomView = null;
  }
}
