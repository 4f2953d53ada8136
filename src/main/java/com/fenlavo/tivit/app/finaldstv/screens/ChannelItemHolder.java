/*
 * Caches the child views of one channel list row so that each view is looked up with findViewById
 * at most once per row. Each getter searches the row on its first call and returns the stored
 * reference after that. The holder must therefore be built on an inflated row whose layout
 * contains those ids. ChannelListAdapter creates one holder for each new row and keeps it as the
 * row's tag. When the row is recycled, the adapter reuses the holder and writes the channel id and
 * title into it as it binds each item.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

public final class ChannelItemHolder {

	/**
	 * Логотип канала
	 */
	private ImageView logo = null;
	/**
	 * Название канала
	 */
	private TextView channelName = null;
	/**
	 * Прогресс времени текущей передачи
	 */
	private ProgressBar progressBar = null;
	/**
	 * Время текущей/следующей/третьей частей Эпг
	 */
	private TextView currentTime = null;
	private TextView secondTime = null;
	private TextView thirdTime = null;
	/**
	 * Названия передач текущей передачи/следующей/третьей частей Эпг
	 */
	private TextView currentProgram = null;
	private TextView secondProgram = null;
	private TextView thirdProgram = null;

	private String channelId = null;
	private String channelNameText = null;
	/**
	 * Root of the row layout. Every lazy lookup searches beneath this view, so it is fixed at
	 * construction and never replaced.
	 */
	private View itemView = null;
	private String title = null;
	/**
	 * Container of the three programme rows. The adapter hides it when a channel has no EPG
	 * records and shows it otherwise.
	 */
	private LinearLayout tableLayout;

	/**
	 * Clickable frame around the logo. The adapter stores the row position as its tag so that the
	 * shared click listener can tell rows apart.
	 */
	private FrameLayout logoFrame;

	private LinearLayout extraLayoutA = null;
	private LinearLayout extraLayoutB = null;
	private LinearLayout extraLayoutC = null;

	public ChannelItemHolder(View itemView) {
		this.itemView = itemView;
	}

	public final FrameLayout getLogoFrame() {
		if(this.logoFrame==null){
			this.logoFrame = (FrameLayout) this.itemView.findViewById(R.id.logoFrame);
		}
		return this.logoFrame;
	}


	public final void setTitle(String str){
		this.title = str;
	}

	public final ImageView getLogo() {
		if (this.logo == null) {
			this.logo = (ImageView) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_ChLogoImageView);
		}
		return this.logo;
	}

	public final void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public final TextView getChannelName() {
		if (channelName == null) {
			channelName = (TextView) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_ChNameTextView);
			// Captures the text the name view holds in the layout on the first lookup, before the
			// adapter overwrites it for any item.
			this.channelNameText = this.channelName.getText().toString();
		}
		return channelName;
	}

	/**
	 * The adapter sets the maximum to 100 when the holder is created and again whenever it binds a
	 * current programme, because the bar shows a percentage.
	 */
	public final ProgressBar getProgressBar() {
		if (this.progressBar == null) {
			this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_TimeProgressImageView);
		}
		return this.progressBar;
	}

	public final TextView getCurrentProgramView() {
		if (this.currentProgram == null) {
			this.currentProgram = (TextView) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_CurrentProgramTextView);
		}
		return this.currentProgram;
	}

	public final TextView getSecondProgramView() {
		if (this.secondProgram == null) {
			this.secondProgram = (TextView) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_SecondProgramTextView);
		}
		return this.secondProgram;
	}

	public final TextView getThirdProgramView() {
		if (this.thirdProgram == null) {
			this.thirdProgram = (TextView) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_ThirdProgramTextView);
		}
		return this.thirdProgram;
	}

	public final TextView getCurrentTimeView() {
		if (this.currentTime == null) {
			this.currentTime = (TextView) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_CurrentProgramTimeTextView);
		}
		return this.currentTime;
	}

	public final TextView getSecondTimeView() {
		if (this.secondTime == null) {
			this.secondTime = (TextView) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_SecondProgramTimeTextView);
		}
		return this.secondTime;
	}

	public final TextView getThirdTimeView() {
		if (this.thirdTime == null) {
			this.thirdTime = (TextView) this.itemView.findViewById(R.id.finaldstv_ChannelListItem_ThirdProgramTimeTextView);
		}
		return this.thirdTime;
	}

	public final LinearLayout getTableLayout() {
		if (this.tableLayout == null) {
			this.tableLayout = (LinearLayout) this.itemView.findViewById(R.id.finaldstv_channellistitem_tablelayout);
		}
		return this.tableLayout;
	}
}
