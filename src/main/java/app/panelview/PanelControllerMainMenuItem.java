/*
 * A single menu row view inflated from its own layout. After inflation it binds the caption and
 * icon views and hides the icon; the adapter then sets icon, caption and click action on each
 * bind. An icon resource of 0 hides the icon instead of loading an image.
 */
package app.panelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class PanelControllerMainMenuItem extends FrameLayout {

    // Views

    @BindView(R.id.caption)
    protected TextView caption;

    @BindView(R.id.icon)
    protected ImageView icon;

    // Local

    private Unbinder unbinder;

    public static PanelControllerMainMenuItem createView(Context context) {
        // Inflated with a null parent, so layout attributes on the root are not applied and the
        // caller supplies layout params.
        return (PanelControllerMainMenuItem) LayoutInflater.from(context).inflate(R.layout.panel_content_main_menu_item, null);
    }

    public PanelControllerMainMenuItem(Context context) {
        this(context, null);
    }

    public PanelControllerMainMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        setIcon(0);
    }

    @Override
    protected void finalize() throws Throwable {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.finalize();
    }

    public void setCaption(String caption) {
        this.caption.setText(caption);
    }

    public void setIcon(int icon) {
        if (icon == 0) {
            this.icon.setVisibility(GONE);
        } else {
            this.icon.setVisibility(VISIBLE);
            this.icon.setImageResource(icon);
        }
    }

    public void setOnClick(Runnable onClick) {
        // Each call replaces the previous listener; a null action leaves a listener that does
        // nothing.
        setOnClickListener(view -> {
            if (onClick != null) {
                onClick.run();
            }
        });
    }

    public TextView getCaption() {
        return caption;
    }

}
