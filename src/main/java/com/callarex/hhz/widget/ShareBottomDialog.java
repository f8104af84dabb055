/*
 * Reads its text from the fragment arguments when the dialog is created and wires the four target
 * buttons and the cancel button to one click handler. It shows as a full-width window at the
 * bottom. The listener may be set at any time before a tap; a tap with no listener only closes the
 * board.
 */
package com.callarex.hhz.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.callarex.hhz.R;

/**
 * Bottom share board: the "shareText" argument on top, one button per share target. A tap hands
 * the target's key (the button's tag) to the listener and closes the board.
 */
public class ShareBottomDialog extends DialogFragment implements View.OnClickListener {

    public interface OnShareBoardClickListener {
        void onShareTargetClick(View shareView, String shareUrl);
    }

    private static final int[] TARGETS = {R.id.app_share_wx, R.id.app_share_wx_circle,
            R.id.app_share_qq, R.id.app_share_qzone};

    private OnShareBoardClickListener listener;

    public void setOnShareBoardClickListener(OnShareBoardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.webview_share);
        // Missing arguments and a missing key both give null, which hides the message line.
        String text = getArguments() == null ? null : getArguments().getString("shareText");
        TextView message = dialog.findViewById(R.id.message);
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        for (int id : TARGETS) dialog.findViewById(id).setOnClickListener(this);
        dialog.findViewById(R.id.cancellation).setOnClickListener(this);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.cancellation && listener != null) {
            // The tag is cast to String, so each target view in the layout needs a String tag or
            // none at all. The parameter named shareUrl receives that tag.
            listener.onShareTargetClick(v, (String) v.getTag());
        }
        // Cancel and the share targets alike close the board.
        dismiss();
    }
}
