/*
 * Holds two small dialogs built on the progressDialog style, plus a callback interface.
 * AlertDialog shows an optional title and a message, with one button that closes it. ConfirmDialog
 * shows the same plus a second button. It hands each button click, with the dialog itself, to an
 * OnCustomDialogListener, which decides whether to dismiss it. Button labels come from the layout
 * unless non-empty texts are passed.
 */
package com.callarex.hhz.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.R;

/**
 *通用对话框组件
 * */
public class UltraDialog {
	public ConfirmDialog confirmDialog;

	public UltraDialog() {
		super();
	}

	/**
	 * Its texts are read only in onCreate, so they must be given through a constructor before the
	 * dialog is first shown.
	 */
	public static class AlertDialog extends Dialog {

		private View.OnClickListener clickListener = new View.OnClickListener() {

			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_ok:
					dismiss();
					break;
				default:
					break;

				}

			}
		};
		private String title;
		private String contentv;
		private String leftText;

		public AlertDialog(Context context, String contentv) {
			super(context, R.style.progressDialog);
			this.contentv = contentv;
		}


		public AlertDialog(Context context, String title, String contentv) {
			super(context, R.style.progressDialog);
			this.title = title;
			this.contentv = contentv;
		}

		public AlertDialog(Context context, String title, String contentv, String leftText) {
			super(context, R.style.progressDialog);
			this.title = title;
			this.contentv = contentv;
			this.leftText = leftText;
		}

		TextView content;
		TextView tv_title;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must come before setContentView, because Android rejects window features requested
			// after the content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.alertdialog);
			tv_title = (TextView) findViewById(R.id.tv_title);
			// An empty or null title leaves whatever text the layout's title view already has.
			if (StringUtils.isNotEmpty(title)) {
				tv_title.setText(title);
			}

			content = (TextView) findViewById(R.id.tv_tips);
			content.setText(contentv);
			Button clickBtn = (Button) findViewById(R.id.btn_ok);
			clickBtn.setOnClickListener(clickListener);

		}
	}

	/**
	 * Needs a non-null listener. Both button clicks call it, and neither click closes the dialog
	 * unless the listener does.
	 */
	public static class ConfirmDialog extends Dialog {
		OnCustomDialogListener customDialogListener;
		private String title;

		private View.OnClickListener clickListener = new View.OnClickListener() {

			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_ok:
					// btn_ok is the button labelled by leftText and btn_bak the one labelled by
					// rightText, matching the two callbacks.
					customDialogListener.leftCallback(ConfirmDialog.this);

					break;
				case R.id.btn_bak:
					customDialogListener.rightCallback(ConfirmDialog.this);
					break;
				default:
					break;
				}

			}
		};
		private String contentv;
		private String rightText;
		private String leftText;

		public ConfirmDialog(Context context, String contentv, OnCustomDialogListener customDialogListener) {
			super(context, R.style.progressDialog);
			this.contentv = contentv;
			this.customDialogListener = customDialogListener;
		}

		public ConfirmDialog(Context context, String title, String contentv, OnCustomDialogListener customDialogListener) {
			super(context, R.style.progressDialog);
			this.title = title;
			this.contentv = contentv;
			this.customDialogListener = customDialogListener;
		}

		public ConfirmDialog(Context context, String title, String contentv, String leftText, String rightText,
				OnCustomDialogListener customDialogListener) {
			super(context, R.style.progressDialog);
			this.title = title;
			this.contentv = contentv;
			this.customDialogListener = customDialogListener;
			this.rightText = rightText;
			this.leftText = leftText;
		}

		public ConfirmDialog(Context context, String contentv, String leftText, String rightText,
				OnCustomDialogListener customDialogListener) {
			super(context, R.style.progressDialog);
			this.contentv = contentv;
			this.customDialogListener = customDialogListener;
			this.rightText = rightText;
			this.leftText = leftText;
		}

		TextView content;
		TextView tv_title;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog);
			tv_title = (TextView) findViewById(R.id.tv_title);
			if (StringUtils.isNotEmpty(title)) {
				tv_title.setText(title);
			}
			content = (TextView) findViewById(R.id.tv_tips);
			content.setText(contentv);
			Button clickBtn = (Button) findViewById(R.id.btn_ok);
			clickBtn.setOnClickListener(clickListener);
			Button btn_bak = (Button) findViewById(R.id.btn_bak);
			btn_bak.setOnClickListener(clickListener);

			// Labels are replaced only when non-empty, so null or "" keeps the layout's own button
			// text.
			if (StringUtils.isNotEmpty(leftText)) {
				clickBtn.setText(leftText);
			}
			if (StringUtils.isNotEmpty(rightText)) {
				btn_bak.setText(rightText);
			}

		}
	}

	/**
	 * Each callback receives the clicked dialog, so one listener can serve several dialogs and
	 * dismiss the right one.
	 */
	public interface OnCustomDialogListener {
		public void leftCallback(Dialog dialog);

		public void rightCallback(Dialog dialog);
	}

}
