/*
 * Binds the three tile buttons of CardWidgetTileButtons from a view hierarchy and releases them on
 * unbind.
 */
package app.cardview;

import android.view.View;

import app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CardWidgetTileButtons_ViewBinding implements Unbinder {
  private CardWidgetTileButtons target;

  public CardWidgetTileButtons_ViewBinding(CardWidgetTileButtons target) {
    this(target, target);
  }

  public CardWidgetTileButtons_ViewBinding(CardWidgetTileButtons target, View source) {
    this.target = target;

    // Required lookups: ButterKnife throws if an id is absent or its view is not a TileButton, so
    // the layout must contain all three.
    target.button0 = Utils.findRequiredViewAsType(source, R.id.button_0, "field 'button0'", CardWidgetTileButtons.TileButton.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button_1, "field 'button1'", CardWidgetTileButtons.TileButton.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button_2, "field 'button2'", CardWidgetTileButtons.TileButton.class);
  }

  @Override
  public void unbind() {
    CardWidgetTileButtons target = this.target;
    // Unbinding twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button0 = null;
    target.button1 = null;
    target.button2 = null;
  }
}
