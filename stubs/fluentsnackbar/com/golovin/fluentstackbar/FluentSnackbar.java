/*
 * Collects snackbar settings through a chained builder and shows them with the design library's
 * Snackbar on the activity's content view. Colors apply only when set to a non-zero resource, and
 * the action, when given, only dismisses the bar.
 */
package com.golovin.fluentstackbar;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for FluentSnackbar (not served): the builder calls the app makes, handed on to the
 * design support library's Snackbar on the activity's content view.
 */
public class FluentSnackbar {

    private final Activity activity;

    public FluentSnackbar(Activity activity) {
        this.activity = activity;
    }

    public Builder create(String text) {
        return new Builder(text);
    }

    public class Builder {
        private final String text;
        private int maxLines = 1;
        private int backgroundColorRes;
        private int textColorRes;
        private int duration = Snackbar.LENGTH_SHORT;
        private String actionText;
        private int actionTextColorRes;

        private Builder(String text) {
            this.text = text;
        }

        public Builder maxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        public Builder textColorRes(int colorRes) {
            textColorRes = colorRes;
            return this;
        }

        /**
         * Snackbar's LENGTH_* constants or a time in milliseconds.
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder actionText(String actionText) {
            this.actionText = actionText;
            return this;
        }

        public Builder actionTextColorRes(int colorRes) {
            actionTextColorRes = colorRes;
            return this;
        }

        /**
         * There is no queue here to put the message first in: Snackbar's own manager puts each new
         * message in place of the one on screen.
         */
        public Builder important() {
            return this;
        }

        public void show() {
            final Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), text, duration);
            View view = snackbar.getView();
            if (backgroundColorRes != 0) {
                view.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
            }
            TextView textView = view.findViewById(android.support.design.R.id.snackbar_text);
            textView.setMaxLines(maxLines);
            if (textColorRes != 0) {
                textView.setTextColor(ContextCompat.getColor(activity, textColorRes));
            }
            if (actionText != null) {
                snackbar.setAction(actionText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                    }
                });
                if (actionTextColorRes != 0) {
                    snackbar.setActionTextColor(ContextCompat.getColor(activity, actionTextColorRes));
                }
            }
            snackbar.show();
        }
    }
}
