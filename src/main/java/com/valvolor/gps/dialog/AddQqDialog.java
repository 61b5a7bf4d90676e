/*
 * Dialog that shows a QQ group number with a copy button. The constructor builds the message from
 * two string resources. A click puts the bare group number on the clipboard, shows a confirmation
 * toast and closes the dialog.
 */
package com.valvolor.gps.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.valvolor.gps.R;

/**
 * Shows the QQ group number; the button copies it, so it can be searched in QQ.
 */
public class AddQqDialog extends Dialog implements View.OnClickListener {

    public AddQqDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_qq);
        ((TextView) findViewById(R.id.tv_qq_group)).setText(
                context.getString(R.string.set_qq_group_msg, context.getString(R.string.set_qq_group)));
        findViewById(R.id.btn_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only btn_copy has this listener, so every click that reaches here is a copy.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("qq", getContext().getString(R.string.set_qq_group)));
        Toast.makeText(getContext(), R.string.set_qq_copied, Toast.LENGTH_SHORT).show();
        dismiss();
    }
}
