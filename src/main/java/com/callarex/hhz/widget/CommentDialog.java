/*
 * Keeps the type and hint it was built with and shows them in a full-width window at the bottom
 * with the keyboard up. The listener is called only for non-blank text. The caller decides what
 * the type means; the dialog only hands it back.
 */
package com.callarex.hhz.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.callarex.hhz.R;

/**
 * Bottom input box for a comment (type 1) or a reply (type 2). Send hands the text with the type
 * to the listener and closes the box.
 */
public class CommentDialog extends DialogFragment {

    public interface SendListener {
        void sendComment(int type, String content);
    }

    private final int type;
    private final String hint;
    private final SendListener listener;

    public CommentDialog(int type, String hint, SendListener listener) {
        this.type = type;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_comment);
        final EditText input = dialog.findViewById(R.id.et_input);
        input.setHint(hint);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The text is trimmed first, so text of only spaces counts as empty: a toast asks for
            // content and the box stays open.
            String content = input.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getActivity(), "请输入评论内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // The listener gets the trimmed text, and the dialog closes only after the listener
            // returns.
            listener.sendComment(type, content);
            dismiss();
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALWAYS_VISIBLE brings up the keyboard as soon as the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }
}
