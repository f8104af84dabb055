/*
 * Lists flow-type entries loaded off the main thread and returns the one picked to the calling
 * activity. initView attaches an adapter over an empty list and then starts FlowTypeManager, which
 * reports through mHandler. Message 1 replaces the list and adapter with the loaded entries and
 * hides the loading views; message 2 shows an error alert and leaves the loading views up. A tap
 * sends the entry's wftype and wfvalue back through setResult and finishes.
 */
package com.callarex.hhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callarex.hhz.R;
import com.callarex.hhz.adapter.FolwTypeListViewAdapter;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.manager.FlowTypeManager;
import com.callarex.hhz.model.FlowTypeMode;
import com.callarex.hhz.widget.UltraDialog;

import java.util.ArrayList;
import java.util.List;

public class FolwTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public ListView listview;
	public List<FlowTypeMode> list = new ArrayList<FlowTypeMode>();
	public FolwTypeListViewAdapter dAdapter;
	private ProgressBar progressBar1;
	private RelativeLayout show_view;
	private TextView loadid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folwtype);
		initView();
	}

	@Override
	public void initView() {
		listview = (ListView) this.findViewById(R.id.list);
		progressBar1 = (ProgressBar) this.findViewById(R.id.progressBar1);
		show_view = (RelativeLayout) this.findViewById(R.id.show_view);
		dAdapter = new FolwTypeListViewAdapter(FolwTypeActivity.this, list);
		loadid = (TextView) this.findViewById(R.id.loadid);
		listview.setAdapter(dAdapter);
		listview.setOnItemClickListener(this);
		// Loading starts only after the views, adapter and click listener exist, because mHandler
		// uses them when the result arrives.
		ultraApplication.runOnOtherThread(new FlowTypeManager(mHandler,
				ultraApplication));
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				// The list field is replaced, not filled, so onItemClick looks up positions in the
				// same list the new adapter shows.
				list = (List<FlowTypeMode>) msg.obj;
				dAdapter = new FolwTypeListViewAdapter(FolwTypeActivity.this,
						list);
				listview.setAdapter(dAdapter);
				hideProgressBar();
				break;

			case 2:
				new UltraDialog.AlertDialog(FolwTypeActivity.this,
						"获取工单类型失败")
						.show();
				break;
			}

		}
	};

	@Override
	public void hideProgressBar() {
		progressBar1.setVisibility(View.GONE);
		loadid.setVisibility(View.GONE);
		show_view.setBackgroundColor(getResources()
				.getColor(R.color.transparent));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FlowTypeMode mode = list.get(position);

		// An entry whose wftype equals the header text cannot be picked; tapping it does nothing.
		// Any other entry is returned with result code 0.
		if (!"工单类型".equals(mode.getWftype())) {
			Intent intent = new Intent();
			intent.putExtra("wftype", mode.getWftype());
			intent.putExtra("wfvalue", mode.getWfvalue());
			setResult(0, intent);
			FolwTypeActivity.this.finish();
		}
	}
}
