// Stand-in for the AlertView library's AlertView: title, message and buttons in an android Dialog.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Button indexes reported to OnItemClickListener: the destructive buttons then the other buttons,
 * counted from 0 in that order; the cancel button is CANCELPOSITION (-1). A tap closes the dialog.
 */
public class AlertView {
    public enum Style {ActionSheet, Alert}

    /**
     * Private in this stub, while the library exposes CANCELPOSITION (-1) as a public constant
     * that callers can compare against.
     */
    private static final int CANCELPOSITION = -1;

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        // Shown in a plain android Dialog here, whereas the library adds its own view to the
        // activity's content view.
        dialog = new Dialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            addText(content, title);
        }
        if (msg != null) {
            addText(content, msg);
        }
        int index = 0;
        for (String[] names : new String[][]{destructive, others}) {
            if (names != null) {
                for (String name : names) {
                    addButton(content, name, index++, onItemClickListener);
                }
            }
        }
        if (cancel != null) {
            addButton(content, cancel, CANCELPOSITION, onItemClickListener);
        }
        dialog.setContentView(content);
        if (style == Style.ActionSheet) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private static void addText(LinearLayout content, String text) {
        TextView view = new TextView(content.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        content.addView(view);
    }

    private void addButton(LinearLayout content, String text, final int position,
                           final OnItemClickListener listener) {
        Button button = new Button(content.getContext());
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onItemClick(AlertView.this, position);
            }
        });
        content.addView(button);
    }

    public void show() {
        dialog.show();
    }
}
