/*
 * Lists search results for one search mode through an EventListAdapter fed by a DataSource. In
 * mode All it queries at once. Other modes show a header of options from provider.lookup(mode),
 * and tapping an option, or picking both dates in mode Date, calls loadData. loadData shows a
 * blocking progress dialog and queries the provider with this fragment as the DataCallback;
 * onResults then rebuilds the adapter and closes the dialog, and onDone reloads with the current
 * selection. The from-date and to-date fields are shared with the date click and date-set
 * listeners in this package.
 */
package com.valnofen.lytmobile.dialogs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lytmobile.adapter.EventListAdapter;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressLint("NewApi")
public class ResearchListFragment extends android.support.v4.app.Fragment implements DialogInterface.OnDismissListener, DataCallback {

	private ListView listView;
	private DataSource provider;
	private ArrayList items;
	private ProgressDialog progressDialog;
	private EventListAdapter adapter;
	private TextView selectedView;
	private LinearLayout optionsLayout;
	private TextView emptyText;
	private String dateText;
	private String mode;

	/**
	 * All six date fields start at the date the fragment is created, and the date-set listeners
	 * overwrite them.
	 */
	Calendar calendar = GregorianCalendar.getInstance();
	int toYear = calendar.get(Calendar.YEAR);
	int toMonth = calendar.get(Calendar.MONTH);
	int toDay = calendar.get(Calendar.DAY_OF_MONTH);

	int fromYear = calendar.get(Calendar.YEAR);
	int fromMonth = calendar.get(Calendar.MONTH);
	int fromDay = calendar.get(Calendar.DAY_OF_MONTH);

	/**
	 * The first flag is set to 1 when the from-date picker opens, and the second when a to-date is
	 * set. onDismiss reloads only when both are 1, then clears them.
	 */
	int pickingFromDate = 0;
	int toDateChosen = 0;

	View rootView;

	/**
	 * The only constructor. mode shapes both the header and the query, and provider supplies the
	 * lookups and results.
	 */
	public ResearchListFragment(String mode, DataSource provider){

		this.mode = mode;
		this.provider = provider;
	}

	/**
	 * Keeps at most one option in selectedView, and onDone reloads with its text.
	 */
	private void selectItem(TextView view){

		if(selectedView != null){

			selectedView.setTextColor(R.color.alyt_blue_background);

		}
		selectedView = view;
	}

	// Entry points used by the option click listeners
	static void callSelectItem(ResearchListFragment fragment, TextView view){

		fragment.selectItem(view);
	}

	static void callLoadData(ResearchListFragment fragment, CharSequence selection){

		fragment.loadData(selection);
	}

	/**
	 * Neither back nor a tap outside can cancel the progress dialog, and only onResults dismisses
	 * it. The list first gets the items that query returns right away, and onResults later
	 * replaces them.
	 */
	private void loadData(CharSequence selection){

		progressDialog = createProgressDialog();
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.loading_data));
		progressDialog.show();
		items    = provider.query(selection, mode, this);
		adapter  = new EventListAdapter(rootView.getContext(), items);
		listView.setAdapter(adapter);

	}
	private ProgressDialog createProgressDialog(){

		return new ProgressDialog(rootView.getContext());
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A getMode() of 1 selects an alternate list layout. Both layouts must contain the list
		// and empty views looked up below.
		if(MobileApplication.getMode() == 1)
		{
			rootView = inflater.inflate(R.layout.lyt_list_vodafone, container, false);

		}else
			rootView = inflater.inflate(R.layout.lyt_list, container, false);
		
		TextView empty   = null;
		View     headerView = null;
		listView = (ListView)rootView.findViewById(android.R.id.list);
		headerView = inflater.inflate(R.layout.internal_viewpager_header, listView, false);
		listView.setVisibility(View.VISIBLE);
		empty = (TextView)rootView.findViewById(android.R.id.empty);
		// In mode All the header is hidden, the list uses the layout's own empty view, and data
		// loads immediately with mode as the selection.
		if(mode.equals("All")){

			headerView.setVisibility(View.INVISIBLE);
			listView.setEmptyView(empty);
			loadData(mode);
		}else{

			// Other modes start with an empty list and the header's own empty text, which shows
			// the select prompt until results arrive.
			items = new ArrayList();
			optionsLayout = (LinearLayout)headerView.findViewById(ViewIds.linearLayout);
			listView.addHeaderView(headerView);
			emptyText = (TextView)headerView.findViewById(android.R.id.empty);
			emptyText.setText(getString(R.string.select));
			// items was just created, so this branch always shows the prompt.
			if(items.isEmpty())
				emptyText.setVisibility(View.VISIBLE);
			else
				emptyText.setVisibility(View.GONE);
			headerView.setVisibility(View.VISIBLE);
			headerView.bringToFront();
			TextView option;

			// Each option from provider.lookup(mode) becomes a text view in the header. In mode
			// Date, the from and to options open date pickers, and every other option loads data
			// filtered by its text.
			for(String str : (ArrayList<String>)provider.lookup(mode)){
				option = new TextView(rootView.getContext());
				optionsLayout.addView(option);
				option.setText(str);
				option.setPadding(10, 5, 10, 5);
				if(mode.equals("Date")){
					option.setTextAppearance(rootView.getContext(), android.R.attr.textAppearanceMedium);
					optionsLayout.setGravity(Gravity.CENTER);
				}else{
					option.setTextAppearance(rootView.getContext(), android.R.attr.textAppearanceSmall);
					option.setTextColor(R.color.alyt_blue_background);
				}
				option.setGravity(Gravity.CENTER);
				if(mode.equals("Date") && str.equals(getString(R.string.research_fromdate)))
					option.setOnClickListener(new FromDateClickListener(this));
				else
					if(mode.equals("Date") && str.equals(getString(R.string.research_todate)))
						option.setOnClickListener(new ToDateClickListener(this));
					else	
						option.setOnClickListener(new ItemClickListener(this));
			}
		}
		// In mode All, this replaces the adapter that loadData just set, using the same items.
		adapter  = new EventListAdapter(rootView.getContext(), items);
		listView.setAdapter(adapter);

		return rootView;
	}

	/**
	 * Reloads with the selected option's text. With no selection it uses the last date range in
	 * mode Date, or an empty selection otherwise.
	 */
	@Override
	public void onDone(){

		if(selectedView != null)
			loadData(selectedView.getText());
		else
			if(mode.equals("Date"))
				loadData(dateText);
			else
				loadData("");
	}
	public void setProvider(DataSource provider){

		this.provider = provider;
	}
	/**
	 * Called with the query results, and expects loadData to have created progressDialog first.
	 * The empty text is updated only when the options header exists, that is, outside mode All.
	 */
	@Override
	public void onResults(ArrayList objects) {

		adapter  = new EventListAdapter(rootView.getContext(), objects);
		listView.setAdapter(adapter);
		if(optionsLayout != null){

			emptyText.setText(R.string.empty);
			if(objects.isEmpty())
				emptyText.setVisibility(View.VISIBLE);
			else
				emptyText.setVisibility(View.GONE);
		}
		if(progressDialog.isShowing())
			progressDialog.dismiss();
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reloads once both the start and the end date have been picked
		if(pickingFromDate == 1 && toDateChosen == 1){

			pickingFromDate = 0;
			toDateChosen = 0;
			// dateText joins the two dates with *, each written as day/month/year with the month
			// still zero-based. A from-date of day 5 and month index 2 and a to-date of day 9 and
			// month index 3, both in year Y, give 5/2/Y*9/3/Y.
			dateText = Integer.toString(fromDay)+"/"+Integer.toString(fromMonth)+"/"+Integer.toString(fromYear)+"*"+Integer.toString(toDay)+"/"+Integer.toString(toMonth)+"/"+Integer.toString(toYear);
			loadData(dateText);
		}

	}




}
