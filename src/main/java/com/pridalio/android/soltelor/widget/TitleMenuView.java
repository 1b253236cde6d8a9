/*
 * Title bar view with left, center and right areas. The constructor inflates title_menu_view into
 * itself, caches the parts, paints the bar white, attaches one click listener per area and then
 * applies icons, descriptions and title given as XML attributes. The public setters change icons,
 * title and color afterwards. The click listeners read titleClickListener only when clicked, so it
 * may be set at any time after construction.
 */
package com.pridalio.android.soltelor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridalio.android.soltelor.R;

import app.log.AppLog;

/**
 * 공통 타이틀바
 */
public class TitleMenuView extends RelativeLayout {
    public ImageView centerIcon;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public RelativeLayout titleBar;
    public TextView centerTitle;

    public TitleClickListener titleClickListener;

    public TitleMenuView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);

        // In the layout editor nothing is inflated and every view field stays null; the icon and
        // title setters check for that.
        if (isInEditMode()) {
            return;
        }

        View localView = View.inflate(getContext(), R.layout.title_menu_view, this);

        leftIcon = (ImageView) localView.findViewById(R.id.left_icon);
        leftLayout = (RelativeLayout) localView.findViewById(R.id.left_layout);

        rightIcon = (ImageView) localView.findViewById(R.id.right_icon);
        rightLayout = (RelativeLayout) localView.findViewById(R.id.right_layout);

        centerTitle = (TextView) localView.findViewById(R.id.center_title);
        centerIcon = (ImageView) localView.findViewById(R.id.pinco_logo_icon);
        LinearLayout centerLayout = (LinearLayout) localView.findViewById(R.id.center_layout);

        titleBar = (RelativeLayout) localView.findViewById(R.id.title_bar);
        // White is the default; setBackgroundColor(String) replaces it on the same inner bar, not
        // on this view.
        titleBar.setBackgroundColor(Color.parseColor("#ffffff"));

        // Each listener keeps a reference to this view rather than a copy of the current handler.
        leftLayout.setOnClickListener(new LeftClickListener(this));
        centerLayout.setOnClickListener(new CenterClickListener(this));
        rightLayout.setOnClickListener(new RightClickListener(this));
        if (paramAttributeSet != null) {
            try {
                TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.attrIds);
                // Only attributes present in the XML are visited, and only those parts are made
                // visible here; getIndex maps each to its styleable index.
                int i = localTypedArray.getIndexCount();
                for (int j = 0; j < i; j++) {
                    int k = localTypedArray.getIndex(j);
                    if (k == R.styleable.attrIds_left_icon) {
                        // A missing resource gives 0, which clears the background; the description
                        // comes from the companion attribute and is null when that is absent.
                        int l = localTypedArray.getResourceId(k, 0);
                        String str1 = localTypedArray.getString(R.styleable.attrIds_left_icon_des);
                        leftLayout.setVisibility(VISIBLE);
                        leftIcon.setVisibility(VISIBLE);
                        leftIcon.setContentDescription(str1);
                        leftIcon.setBackgroundResource(l);
                    } else if (k == R.styleable.attrIds_right_icon) {
                        int m = localTypedArray.getResourceId(k, 0);
                        String str2 = localTypedArray.getString(R.styleable.attrIds_right_icon_des);
                        rightLayout.setVisibility(VISIBLE);
                        this.rightIcon.setVisibility(VISIBLE);
                        this.rightIcon.setContentDescription(str2);
                        this.rightIcon.setBackgroundResource(m);
                    } else if (k == R.styleable.attrIds_center_title) {
                        String str3 = localTypedArray.getString(k);
                        this.centerTitle.setVisibility(VISIBLE);
                        this.centerTitle.setText(str3);
                    } else if (k == R.styleable.attrIds_center_icon) {
                        int n = localTypedArray.getResourceId(k, 0);
                        String str4 = localTypedArray.getString(R.styleable.attrIds_center_icon_des);
                        this.centerIcon.setVisibility(VISIBLE);
                        this.centerIcon.setContentDescription(str4);
                        this.centerIcon.setBackgroundResource(n);
                    }
                }
                localTypedArray.recycle();
            } catch (Exception localException) {
                // Any attribute error is only logged; parts applied before it keep their values
                // and construction continues.
                AppLog.error("TitleMenuView", localException.getMessage(), localException);
            }
        }
    }


    /**
     * title 배경색을 지정한다.
     */
    public void setBackgroundColor(String color) {
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB", e.g. "#ff0000" for opaque red, and
        // throws IllegalArgumentException for text it cannot parse.
        titleBar.setBackgroundColor(Color.parseColor(color));

    }

    /**
     * 타이틀 중앙에 아이콘을 지정한다.
     */
    public void setCenterIcon(int paramResId) {
        if (centerIcon != null) {
            centerIcon.setBackgroundResource(paramResId);
            centerIcon.setVisibility(TextView.VISIBLE);
        }
    }

    /**
     * 타이틀 중앙에 텍스트를 지정한다.
     */
    public void setCenterTitle(String title) {
        // A null title leaves the current text and visibility unchanged.
        if (centerTitle != null && title != null) {
            centerTitle.setText(title);
            centerTitle.setVisibility(TextView.VISIBLE);
        }
    }


    /**
     * 타이틀 좌측 아이콘을 지정한다.
     */
    public void setLeftIcon(int paramResId) {
        if (leftIcon != null) {
            leftIcon.setBackgroundResource(paramResId);
            leftIcon.setVisibility(TextView.VISIBLE);
            // The surrounding layout is shown too, since it carries the click listener.
            leftLayout.setVisibility(RelativeLayout.VISIBLE);
        }
    }

    /**
     * 타이틀 우측 아이콘을 지정한다.
     */
    public void setRightIcon(int paramResId) {
        if (rightIcon == null) {
            return;
        }

        // Unlike setLeftIcon and the XML path, this sets the image content, not the background, so
        // a background set from XML still shows behind it.
        rightIcon.setImageResource(paramResId);
        rightLayout.setVisibility(RelativeLayout.VISIBLE);
        rightIcon.setVisibility(RelativeLayout.VISIBLE);
    }

    /**
     * The three area listeners read this field on every click; null makes their clicks do nothing.
     */
    public void setTitleClickListener(TitleClickListener listener) {
        this.titleClickListener = listener;
    }

    /**
     * Area identifiers compared by the click listeners.
     */
    public static enum TitleEventType {
        LEFT, RIGHT, CENTER;
    }
}
