// Stand-in for the FancyAlertDialog library, not served here: a real dialog built in code.
package com.shashank.sony.fancydialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog {
    private final Dialog dialog;

    private FancyAlertDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    /** Each setter sets its view at once: an icon, a title and a message over two buttons. */
    public static class Builder {
        private final Dialog dialog;
        private final LinearLayout content;
        private final ImageView icon;
        private final TextView title;
        private final TextView message;
        private final Button negative;
        private final Button positive;

        private Builder(Activity activity) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            content.setPadding(48, 48, 48, 48);
            icon = new ImageView(activity);
            title = new TextView(activity);
            title.setTextSize(22);
            message = new TextView(activity);
            LinearLayout buttons = new LinearLayout(activity);
            negative = new Button(activity);
            positive = new Button(activity);
            for (TextView text : new TextView[] {title, message, negative, positive}) {
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
            }
            for (Button button : new Button[] {negative, positive}) {
                button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                buttons.addView(button);
            }
            content.addView(icon);
            content.addView(title);
            content.addView(message);
            content.addView(buttons);
            dialog.setContentView(content);
        }

        public static Builder with(Activity activity) {
            return new Builder(activity);
        }

        public Builder setTitle(String title) {
            this.title.setText(title);
            return this;
        }

        public Builder setBackgroundColor(int color) {
            content.setBackgroundColor(color);
            return this;
        }

        public Builder setMessage(String message) {
            this.message.setText(message);
            return this;
        }

        public Builder setPositiveBtnBackground(int color) {
            positive.setBackgroundColor(color);
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positive.setText(text);
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negative.setText(text);
            return this;
        }

        public Builder setNegativeBtnBackground(int color) {
            negative.setBackgroundColor(color);
            return this;
        }

        /**
         * The Animation argument is ignored in this stub: every call gives the same 300 ms pop,
         * scaling the content from half size up to full size about its centre. The library instead
         * picks the dialog's window animation by the Animation value passed.
         */
        public Builder setAnimation(Animation animation) {
            ScaleAnimation pop = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            pop.setDuration(300);
            content.setAnimation(pop);
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            dialog.setCancelable(cancellable);
            dialog.setCanceledOnTouchOutside(cancellable);
            return this;
        }

        public Builder setIcon(int icon, int visibility) {
            this.icon.setImageResource(icon);
            this.icon.setVisibility(visibility);
            return this;
        }

        public Builder onPositiveClicked(FancyAlertDialogListener listener) {
            return onClick(positive, listener);
        }

        public Builder onNegativeClicked(FancyAlertDialogListener listener) {
            return onClick(negative, listener);
        }

        private Builder onClick(Button button, final FancyAlertDialogListener listener) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog);
                }
            });
            return this;
        }

        public FancyAlertDialog build() {
            return new FancyAlertDialog(dialog);
        }
    }
}
