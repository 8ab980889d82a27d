// Replacement for the wheelview library (not served here): a ListView of items in which a tap, or a scroll
// that comes to rest, selects the item in the middle and reports it to the listener.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.graphics.CommonDrawable;

import java.util.List;

public class WheelView<T> extends ListView {
    public enum Skin { Common }

    public static class WheelViewStyle {
        public int backgroundColor;
        public int holoBorderColor;
        public int textColor;
        public int selectedTextColor;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin;
    private OnWheelItemSelectedListener<T> listener;
    private int selected;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener((parent, view, position, id) -> select(position));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) return;
                View middle = null;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child.getTop() <= getHeight() / 2 && child.getBottom() >= getHeight() / 2) middle = child;
                }
                if (middle != null) select(getPositionForView(middle));
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> wheelAdapter) {
        adapter = wheelAdapter;
        adapter.setStyle(style);
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        adapter.setData(data);
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        applySkin();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        if (adapter != null) adapter.setStyle(style);
        applySkin();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    private void applySkin() {
        if (skin == Skin.Common) setBackground(new CommonDrawable(style));
    }

    private void select(int position) {
        if (position < 0 || position >= adapter.getCount() || position == selected) return;
        selected = position;
        adapter.setSelection(position);
        if (listener != null) listener.onItemSelected(position, adapter.getItem(position));
    }
}
