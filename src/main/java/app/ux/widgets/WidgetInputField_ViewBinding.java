/*
 * Looks up the seven views of WidgetInputField by id in a source view and assigns them to its
 * protected fields; unbind sets them back to null. ButterKnife.bind(this) in WidgetInputField
 * yields this as its Unbinder.
 */
package app.ux.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import app.R;
import app.ux.utils.ViewTransitionContainer;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class WidgetInputField_ViewBinding implements Unbinder {
    private WidgetInputField target;

    public WidgetInputField_ViewBinding(WidgetInputField target) {
        // The widget itself serves as the view searched for the ids.
        this(target, target);
    }

    public WidgetInputField_ViewBinding(WidgetInputField target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, so the
        // layout must hold all seven ids.
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.iconContainer = Utils.findRequiredViewAsType(source, R.id.icon_container, "field 'iconContainer'", ViewTransitionContainer.class);
        target.captionLabel = Utils.findRequiredViewAsType(source, R.id.caption, "field 'captionLabel'", TextView.class);
        target.infoLabel = Utils.findRequiredViewAsType(source, R.id.info, "field 'infoLabel'", TextView.class);
        target.optionalLabel = Utils.findRequiredViewAsType(source, R.id.optional, "field 'optionalLabel'", TextView.class);
        target.backgroundFieldContainer = Utils.findRequiredViewAsType(source, R.id.background_field_container, "field 'backgroundFieldContainer'", ViewTransitionContainer.class);
        target.shadowFieldContainer = Utils.findRequiredViewAsType(source, R.id.shadow_field_container, "field 'shadowFieldContainer'", ViewTransitionContainer.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WidgetInputField target = this.target;
        // A second unbind throws; WidgetInputField avoids this by nulling its unbinder right after
        // unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.iconContainer = null;
        target.captionLabel = null;
        target.infoLabel = null;
        target.optionalLabel = null;
        target.backgroundFieldContainer = null;
        target.shadowFieldContainer = null;
    }
}
