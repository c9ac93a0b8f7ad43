/*
 * Backs a list of checkable rule rows. Each item is a map that holds a Rule under "rule" and a
 * selection flag under "itemSelected". getView inflates a row or reuses its holder. It then writes
 * the rule description and active state into the checkbox, and stores the position as the checkbox
 * tag so CheckBoxClickListener can tell the listener which row was clicked. Selection mode hides
 * the checkboxes. The selection flag and the row's parity choose the background.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.valnofen.R;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lytmobile.settings.MobileApplication;

public class RuleCheckAdapter extends BaseAdapter
{

	/**
	 * Raw list whose elements are cast to HashMap on access; any element that is not a map fails
	 * with ClassCastException.
	 */
	private ArrayList				items;
	private LayoutInflater			inflater;
	private Context					context;
	/**
	 * Public so CheckBoxClickListener can read it; it is called on every checkbox click.
	 */
	public RuleCheckListener		listener;
	private boolean					selectionMode			= false;

	public RuleCheckAdapter(Context ctx, ArrayList array, RuleCheckListener listener)
	{
		this.context = ctx;
		this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = array;
		this.listener = listener;
	}

	public HashMap getItemMap(int position)
	{
		return (HashMap) items.get(position);
	}

	/**
	 * Overwritten on every getView call, so it only holds the rule of the row bound most recently.
	 */
	private Rule	currentRule;

	public void setSelectionMode(boolean mode)
	{
		this.selectionMode = mode;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so the adapter does not provide stable ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CheckItemViewHolder holder;
		View itemView = convertView;
		HashMap item = (HashMap) items.get(position);

		currentRule = (Rule) item.get("rule");

		// A new row gets one CheckBoxClickListener for its whole life; the row's identity comes
		// from the tag, which is refreshed on every bind.
		if (itemView == null)
		{
			// Mode 1 selects an alternate row layout; both layouts must contain the description,
			// bgLayout and chkBox ids that are looked up below.
			if(MobileApplication.getMode() == 1)
			{
				itemView = inflater.inflate(R.layout.lyt_list_item_txt_chkbox_vodafone, null);
			}
			else
				itemView = inflater.inflate(R.layout.lyt_list_item_txt_chkbox, null);
			

			holder = new CheckItemViewHolder(this);
			holder.description = (TextView) itemView.findViewById(R.id.description);
			holder.background = (RelativeLayout) itemView.findViewById(R.id.bgLayout);
			holder.checkBox = (CheckBox) itemView.findViewById(R.id.chkBox);
			holder.checkBox.setOnClickListener(new CheckBoxClickListener(this));

			itemView.setTag(holder);
		}
		else
		{
			holder = (CheckItemViewHolder) itemView.getTag();
		}

		holder.description.setText(currentRule.getDescription());
		// Rewritten on each bind because recycled rows keep the tag of the position they showed
		// before.
		holder.checkBox.setTag(position);

		// The checked state is set explicitly in both cases so a recycled row does not keep the
		// previous rule's state.
		if (currentRule.isActive())
			holder.checkBox.setChecked(true);
		else
			holder.checkBox.setChecked(false);

		// INVISIBLE keeps the checkbox's space, so the row layout does not shift when selection
		// mode toggles.
		if (selectionMode)
		{
			holder.checkBox.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setTag(position);
		}

		// Only the exact string "1" counts as selected; any other value draws the unselected
		// background.
		if (item.get("itemSelected").equals("1"))
		{
			itemView.setBackgroundResource(R.drawable.even_trans_white_shape);
			// A selected row's inner background alternates by parity, e.g. position 4 gets
			// alyt_blue and position 5 gets odd_rule_selected. Unselected rows instead alternate
			// the outer drawable.
			if (position % 2 == 0)
			{
				holder.background.setBackgroundColor(context.getResources().getColor(R.color.alyt_blue));
			}
			else
			{
				holder.background.setBackgroundColor(context.getResources().getColor(R.color.odd_rule_selected));
			}
		}
		else
		{
			if (position % 2 == 0)
				itemView.setBackgroundResource(R.drawable.even_trans_white_shape);
			else
				itemView.setBackgroundResource(R.drawable.odd_transl_white_shape);
		}

		return itemView;

	}

}
