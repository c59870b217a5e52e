/*
 * Title strip inflated from its own layout and tinted with the issuer colour. It has a back button
 * on the left and a text button on the right, whose visibility and listener the screens set.
 */
package cc.catalysts.eeuro.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.catalysts.eeuro.android.R;

/**
 * Button type 2 is back, 7 the right text button.
 */
public class TitleBar extends LinearLayout {

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.title_bar, this);
		setBackgroundResource(R.color.issuer);
		// Casts the context to Activity, so the bar must be created inside an activity. The back
		// button finishes that activity.
		findViewById(R.id.title_bar_btn_left).setOnClickListener(v -> ((Activity) context).finish());
	}

	public void setLeftButton(int type) {
		findViewById(R.id.title_bar_btn_left).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
	}

	public void setRightButton(int type) {
		// Any type other than 7 hides this button, just as any type other than 2 hides the left
		// one.
		getRightTextButton().setVisibility(type == 7 ? View.VISIBLE : View.GONE);
	}

	public TextView getRightTextButton() {
		return findViewById(R.id.title_bar_text_btn_right);
	}

	public void setTitleText(int resId) {
		((TextView) findViewById(R.id.title_bar_title)).setText(resId);
	}

	public void setButtonListener(OnClickListener listener) {
		// Replaces any listener set earlier on the right text button.
		getRightTextButton().setOnClickListener(listener);
	}
}
