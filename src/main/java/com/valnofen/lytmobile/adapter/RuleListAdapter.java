/*
 * Renders ScheduleRule entries as list rows and wires their clicks to a RuleActionListener.
 * getView reuses a RuleViewHolder, then works through the rule's state in order: the if/then
 * label, the remove button, the timer icon and the dirty state. Finally it picks one of three row
 * layouts: a single text, a one-line device row, or a two-line row with an "after" part. For rules
 * that are not flagged, repeating or fixed, the start command's capability type decides how values
 * are formatted, e.g. a colour swatch or a timed "after" action. The click listeners created here
 * read this adapter's listener and report the rule's value back through it.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.valnofen.R;
import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lytmobile.rules.ScheduleRule;
import com.valnofen.lytmobile.settings.MobileApplication;

public class RuleListAdapter extends BaseAdapter
{
	/**
	 * Held by reference; setRules swaps it.
	 */
	private ArrayList<ScheduleRule>	rules;
	private LayoutInflater							inflater;
	private Context											context;
	/**
	 * Package-private so the click listener classes can call it; each of them checks it for null
	 * before use.
	 */
	RuleActionListener										listener;

	/**
	 * Localized "after" word, read once at construction and reused in every row with an end
	 * command.
	 */
	String													afterText;

	public RuleListAdapter(Context ctx, ArrayList<ScheduleRule> items, RuleActionListener listener)
	{
		this.context = ctx;
		this.afterText = this.context.getString(R.string.after);
		this.rules = items;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Shows only the plain text row; it leaves the second line's visibility unchanged.
	 */
	private void showSingleDescription(RuleViewHolder holder)
	{
		holder.complexDescription.setVisibility(View.GONE);
		holder.singleDescription.setVisibility(View.VISIBLE);
	}

	/**
	 * One-line device row: label and action without the second "after" line.
	 */
	private void showDeviceRow(RuleViewHolder holder)
	{
		holder.singleDescription.setVisibility(View.GONE);
		holder.secondLine.setVisibility(View.GONE);
		holder.complexDescription.setVisibility(View.VISIBLE);
	}

	/**
	 * Two-line device row: label and start action, then the delay and end action.
	 */
	private void showFullRow(RuleViewHolder holder)
	{
		holder.singleDescription.setVisibility(View.GONE);
		holder.secondLine.setVisibility(View.VISIBLE);
		holder.complexDescription.setVisibility(View.VISIBLE);
	}

	public ScheduleRule getRule(int position)
	{
		return (ScheduleRule) rules.get(position);
	}
	
	/**
	 * Replaces only the reference; the list redraws once notifyDataSetChanged is called.
	 */
	public void setRules(ArrayList<ScheduleRule> newRules)
	{
		this.rules = newRules;
	}

	@Override
	public int getCount()
	{
		return rules.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getRule(position);		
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
		View itemView = convertView;
		RuleViewHolder holder;
		ScheduleRule rule = (ScheduleRule) rules.get(position);

		// The holder's views are looked up once per inflated row; recycled rows get them from the
		// tag.
		if (convertView == null)
		{
			// Mode 1 selects an alternate row layout; the ifThen view may be absent from it, which
			// is why ifThenLabel is checked for null below.
			if(MobileApplication.getMode() == 1)
			{
				itemView = inflater.inflate(R.layout.lyt_rule_single_elt_vodafone, parent, false);
			}
			else
			{
				itemView = inflater.inflate(R.layout.lyt_rule_single_elt_v3, parent, false);
			}
			

			holder = new RuleViewHolder();
			holder.icon = (ImageView) itemView.findViewById(R.id.istempor);
			holder.ifThenLabel = (TextView) itemView.findViewById(R.id.ifThen);
			holder.removeButton = (ImageView) itemView.findViewById(R.id.remove);

			holder.singleDescription = (TextView) itemView.findViewById(R.id.singledescription);

			holder.complexDescription = (LinearLayout) itemView.findViewById(R.id.complexDescription);
			holder.deviceDescription = (TextView) itemView.findViewById(R.id.device_description);
			holder.deviceAction = (TextView) itemView.findViewById(R.id.device_action);
			holder.afterText = (TextView) itemView.findViewById(R.id.after_text);
			holder.afterAction = (TextView) itemView.findViewById(R.id.after_action);
			holder.secondLine = (LinearLayout) itemView.findViewById(R.id.second_line);

			itemView.setTag(holder);
		}
		else
		{
			holder = (RuleViewHolder) itemView.getTag();
		}

		// Showing if-then label for always rules
		if (holder.ifThenLabel != null)
		{
			// For "always" rules the first matching flag picks the label text, in the order timed,
			// repeating, fixed, else the default "then" text.
			if (rule.isAlways())
			{
				holder.ifThenLabel.setVisibility(View.VISIBLE);
				if (rule.isTimed())
					holder.ifThenLabel.setText(context.getString(R.string.se));
				else if (rule.isRepeating())
					holder.ifThenLabel.setText(R.string.lab_alert);
				else if (rule.isFixed())
					holder.ifThenLabel.setText(R.string.lab_delay);
				else
					holder.ifThenLabel.setText(context.getString(R.string.allora));

			}
			else
			{
				holder.ifThenLabel.setVisibility(View.GONE);
			}
		}

		// Remove button visibility
		if (rule.hasTimes())
		{
			holder.removeButton.setVisibility(View.VISIBLE);
			holder.removeButton.setOnClickListener(new RuleDetailClickListener(this, rule));
		}
		else
		{
			holder.removeButton.setVisibility(View.INVISIBLE);
		}

		// Displaying temporized rule specific icon
		if (rule.isTimed())
			holder.icon.setVisibility(View.INVISIBLE);
		else if(!rule.isFlagged())
		{
			if(rule.getSlotCount() > 0)
			{
				holder.icon.setVisibility(View.VISIBLE);
				holder.icon.setImageResource(R.drawable.temporiz);
			}
			else
			holder.icon.setVisibility(View.INVISIBLE);
		}
		else
			holder.icon.setVisibility(View.INVISIBLE);

		// Dirty Rule --> change of value
		if (rule.isDirty())
		{
			holder.ifThenLabel.setText(R.string.temp_of_val);
			holder.removeButton.setVisibility(View.INVISIBLE);
			showSingleDescription(holder);
			holder.singleDescription.setText(rule.getLabel());
			holder.singleDescription.setEnabled(false);

			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(R.drawable.calendar_white);
			holder.icon.setOnClickListener(new CalendarClickListener(this));
		}

		// Shows a "+" entry for flagged rules that are neither repeating nor fixed, repeating but
		// not fixed with value below 3, or fixed but not repeating. For example, a flagged
		// repeating rule with value 5 skips this branch and falls into the label-only branch.
		if ((rule.isFlagged() && !rule.isRepeating() && !rule.isFixed()) 
			|| (rule.isFlagged() && rule.isRepeating() && !rule.isFixed() && rule.getValue() < 3)
			|| (rule.isFlagged() && rule.isFixed() && !rule.isRepeating()))
		{
			holder.complexDescription.setVisibility(View.GONE);
			holder.singleDescription.setVisibility(View.VISIBLE);
			holder.singleDescription.setText("+");
			holder.singleDescription.setEnabled(true);
			// Re-enabled because the dirty branch may have disabled this text on this or an
			// earlier bind of the recycled row.
			holder.singleDescription.setOnClickListener(new RuleActionClickListener(this, rule));
		}
		else if(rule.isRepeating() || rule.isFixed())
		{
			holder.complexDescription.setVisibility(View.GONE);
			holder.singleDescription.setVisibility(View.VISIBLE);
			holder.singleDescription.setText(rule.getLabel());
			holder.singleDescription.setOnClickListener(null);
			holder.deviceAction.setVisibility(View.GONE);
		}

		else
		{
			JSONArray args;
			int[] colors;
			holder.deviceAction.setVisibility(View.VISIBLE);
			// Resets the colour swatches that an RGB row may have left on this recycled view.
			holder.deviceAction.setBackgroundColor(Color.TRANSPARENT);
			holder.afterAction.setBackgroundColor(Color.TRANSPARENT);
			
			// Colour commands are shown as swatches; parseColor's result is read as red, green and
			// blue in indices 0 to 2.
			if(rule.getStartTime().getCapabilityType() == CapabilityType.SET_COLOR_RGB)
			{
				if (rule.getEndTime() != null)
				{
					showFullRow(holder);
					holder.deviceDescription.setText(rule.getLabel() + "  ");
					args = rule.getStartTime().getChosenValues();
					try 
					{
						colors = ColorRgbCommand.parseColor(args);
						// The blank text gives the view width so its background colour is visible
						// as a swatch.
						holder.deviceAction.setText("     ");
						holder.deviceAction.setBackgroundColor(Color.rgb(colors[0], colors[1], colors[2]));
					} 
					catch (Exception e) 
					{
					}
					// Delay text is the slot count in seconds, e.g. 30 gives "30s - " + afterText
					// + ":  ".
					holder.afterText.setText(rule.getSlotCount() + "s - " + afterText + ":  ");
					// The end command may be of another type; only an RGB end is drawn as a
					// swatch, any other as its localized description.
					if(rule.getEndTime().getCapabilityType() == CapabilityType.SET_COLOR_RGB)
					{
						args = rule.getEndTime().getChosenValues();
						try 
						{
							colors = ColorRgbCommand.parseColor(args);
							holder.afterAction.setText("     ");
							holder.afterAction.setBackgroundColor(Color.rgb(colors[0], colors[1], colors[2]));
						} 
						catch (Exception e) 
						{
						}
					}
					else
					{
						holder.afterAction.setText(rule.getEndTime().getLocalizedDescription());
					}
				}
				else
				{
					showDeviceRow(holder);
					holder.deviceDescription.setText(rule.getLabel());
					args = rule.getStartTime().getChosenValues();
					try 
					{
						colors = ColorRgbCommand.parseColor(args);
						holder.deviceAction.setText("     ");
						holder.deviceAction.setBackgroundColor(Color.rgb(colors[0], colors[1], colors[2]));
					} 
					catch (Exception e) 
					{
					}
				}
				// The click listener is set after both layouts, so either layout reports the rule
				// as selected.
				holder.complexDescription.setOnClickListener(new RuleSelectClickListener(this, rule));
			}
			else if (rule.getStartTime().getCapabilityType() == CapabilityType.CAPABILITY_LIST)
			{
				String label = rule.getLabel();
				// Labels are cut to at most 20 characters so they fit next to the action; shorter
				// labels are kept whole.
				label = label.substring(0, Math.min(label.length(), 20));
				if (rule.getEndTime() != null)
				{
					showFullRow(holder);
					LinearLayout ll = holder.complexDescription;					
					holder.deviceDescription.setText(label + "  ");
					args = rule.getStartTime().getChosenValues();
					try
					{
						// Only the first chosen value is shown. A JSONException leaves the
						// previous text in place, which on a recycled row may belong to another
						// rule.
						String text = args.getString(0);
						holder.deviceAction.setText(text);
					}
					catch (JSONException jx)
					{
					}
					holder.afterText.setText(rule.getSlotCount() + "s - " + afterText + ":  ");
					args = rule.getEndTime().getChosenValues();
					try
					{
						holder.afterAction.setText(args.getString(0));
					}
					catch (JSONException jx)
					{
					}
					ll.setOnClickListener(new RuleSelectClickListener(this, rule));
				}
				else
				{
					showDeviceRow(holder);
					
					args = rule.getStartTime().getChosenValues();
					label = label.substring(0, Math.min(label.length(), 20));
					holder.deviceDescription.setText(label);

					try
					{
						String temp = args.getString(0);
						holder.deviceAction.setText(temp+"\ufffdC");
					}
					catch (JSONException jx)
					{
					}
					holder.complexDescription.setOnClickListener(new RuleSelectClickListener(this, rule));
				}
			}
			else if (rule.getStartTime().getCapabilityType() == CapabilityType.COMPLEX)
			{
				// Without an end command, the second line shows the first two chosen values joined
				// by spaces, e.g. ["21","5"] gives "21 5 ", followed by the value unit's symbol.
				if(rule.getEndTime() == null)
				{
					args = rule.getStartTime().getChosenValues();
					showFullRow(holder);

					String label = rule.getLabel();
					label = label.substring(0, Math.min(label.length(), 20));

					holder.deviceDescription.setText(label);

					try
					{
						String temp = rule.getStartTime().getLocalizedDescription();
						holder.deviceAction.setText(temp);
						
						StringBuilder builder = new StringBuilder();
						String actual = args.getString(0);
						builder.append(actual); builder.append(" ");
						actual = args.getString(1);
						builder.append(actual); builder.append(" ");
						holder.afterText.setText(builder.toString());
						
						String finalValueStr = rule.getStartTime().getValueUnit().symbol;
						holder.afterAction.setText(finalValueStr);
					}
					catch (JSONException jx)
					{
					}
				}
				else
				{
					// With an end command the row shows the start and end descriptions and the
					// slot delay, the same format as the fallback branch.
					showFullRow(holder);
					holder.deviceDescription.setText(rule.getLabel() + ": ");
					holder.deviceAction.setText(rule.getStartTime().getLocalizedDescription());
					holder.afterText.setText(rule.getSlotCount() + "s - " + afterText + ": ");
					holder.afterAction.setText(rule.getEndTime().getLocalizedDescription());
				}
				holder.complexDescription.setOnClickListener(new RuleSelectClickListener(this, rule));
			}
			else if (rule.getStartTime().getCapabilityType() == CapabilityType.THREE_STATE || rule.getStartTime().getCapabilityType() == CapabilityType.BOOLEAN_STATE 
					|| rule.getStartTime().getCapabilityType() == CapabilityType.SWITCH)
			{				
				args = rule.getStartTime().getChosenValues();
				showDeviceRow(holder);
				String label = rule.getLabel();
				label = label.substring(0, Math.min(label.length(), 20));
				holder.deviceDescription.setText(label);

				try
				{
					if(rule.getEndTime() != null)
					{
						JSONArray endArgs = rule.getEndTime().getChosenValues();
						holder.deviceAction.setText( args.getString(0) + " " + rule.getSlotCount() + "s - " + afterText + ": " + endArgs.getString(0));
					}
					else
					{
						holder.deviceAction.setText(rule.getStartTime().getLocalizedDescription() + " = " + args.getString(0));
					}
				}
				catch (JSONException jx)
				{
				}
				// Hidden explicitly because the dirty branch may have shown the single text view
				// on this row.
				holder.singleDescription.setVisibility(View.GONE);
				holder.complexDescription.setOnClickListener(new RuleSelectClickListener(this, rule));

			}
			else if (rule.getStartTime().getCapabilityType() == CapabilityType.SET_VALUE)
			{
				String label = rule.getLabel();
				label = label.substring(0, Math.min(label.length(), 20));
				if(rule.getEndTime() != null)
				{
					showFullRow(holder);
					LinearLayout ll = holder.complexDescription;					
					holder.deviceDescription.setText(label + "  ");
					args = rule.getStartTime().getChosenValues();
					try
					{
						holder.deviceAction.setText(args.getString(0));
					}
					catch (JSONException jx)
					{
					}
					holder.afterText.setText(rule.getSlotCount() + "s - " + afterText + ":  ");
					args = rule.getEndTime().getChosenValues();
					try {
						holder.afterAction.setText(args.getString(0));
					} catch (JSONException e) {
					}
					ll.setOnClickListener(new RuleSelectClickListener(this, rule));
				}
				else
				{
					showDeviceRow(holder);					
					LinearLayout ll = holder.complexDescription;
					holder.deviceDescription.setText(label);

					args = rule.getStartTime().getChosenValues();
					try{					
						String actionTittle = rule.getStartTime().getLocalizedDescription(); 
						// The action title is cut to 10 characters so that title, colon and value
						// fit on one line.
						actionTittle=actionTittle.substring(0,Math.min(actionTittle.length(), 10));
						String actionText = actionTittle + ":" + args.getString(0);
						holder.deviceAction.setText(actionText);
					}
					catch (JSONException jx)
					{
					}
					ll.setOnClickListener(new RuleSelectClickListener(this, rule));
				}
			}
			else if(rule.getStartTime().getCapabilityType() == CapabilityType.REGISTER)
			{
				showFullRow(holder);
				holder.deviceDescription.setText(rule.getLabel() + ":");					
				holder.deviceAction.setText(rule.getStartTime().getLocalizedDescription());

				args = rule.getStartTime().getChosenValues();
				holder.afterText.setText(context.getResources().getString(R.string.registration_time)+":");
				try
				{
					String time = args.getString(0);
					// The part of the first value before the first ':' is read as milliseconds.
					// For example, "95000:x" gives 95 s, so minutes is 1 and seconds is 35, shown
					// as "01:35min".
					String hour =time.substring(0, time.indexOf(':'));
					int timeInSec = Integer.valueOf(hour);
					timeInSec= timeInSec/1000;
					int minutes =timeInSec/60;
					int seconds=timeInSec-minutes*60;
					String secondString="";
					// The minutes always get a leading "0"; the seconds are padded only when they
					// are 9 or less.
					String minuteString="0"+minutes ;
					if(seconds<=9){
						secondString= "0"+seconds ;
					}
					else secondString = Integer.toString(seconds);
					holder.afterAction.setText(minuteString+":"+secondString +"min");
					
				}
				catch (JSONException jx)
				{
				}	
			
				holder.complexDescription.setOnClickListener(new RuleSelectClickListener(this, rule));
			}
			else
			{
				if (rule.getEndTime() != null)
				{
					showFullRow(holder);
					holder.deviceDescription.setText(rule.getLabel() + ": ");					
					holder.deviceAction.setText(rule.getStartTime().getLocalizedDescription());
					holder.afterText.setText(rule.getSlotCount() + "s - " + afterText + ": ");
					
					if(rule.getEndTime().getCapabilityType() == CapabilityType.SET_COLOR_RGB)
					{
						args = rule.getEndTime().getChosenValues();
						try
						{
							colors = ColorRgbCommand.parseColor(args);
							holder.afterAction.setText("     ");
							holder.afterAction.setBackgroundColor(Color.rgb(colors[0], colors[1], colors[2]));
						}
						catch (Exception jx)
						{
						}						
					}
					else
					{
						holder.afterAction.setText(rule.getEndTime().getLocalizedDescription());
					}					
					holder.complexDescription.setOnClickListener(new RuleSelectClickListener(this, rule));
				}
				else
				{
					holder.singleDescription.setText(rule.getLabel() + ": " + rule.getStartTime().getLocalizedDescription());
					showSingleDescription(holder);
					holder.singleDescription.setOnClickListener(new RuleSelectClickListener(this, rule));
				}
			}
		}
		
		// The holder's views are overwritten only in the branches that apply to this rule, so
		// fields that a branch skips keep values from the row this view showed before.
		return itemView;
	}
}
