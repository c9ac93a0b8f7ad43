/*
 * Shows event lists in a view pager with four pages: all events, by macro category, by device type
 * and by date range. Action-bar tabs are kept in step with those pages. Each page asks this
 * activity for its choices through lookup and for data through query. Query stores the caller's
 * callback, records a filter in the mode fields and starts a LoadEventsTask. That task reads
 * queryMode and the selected filter fields, replaces results and hands them to the stored
 * callback, so the filter fields must be set before each task starts. buildTabs must run before
 * lookup or query, because it fills the macro and type lists they iterate.
 */
package com.torrinor.lytmobile.events;

import android.app.ActionBar;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MenuItem;

import com.actionbarsherlock.view.Menu;
import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.device3.MacroCategory;
import com.valnofen.lyt.device3.SpecialDate;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.adapter.FragmentListPagerAdapter;
import com.valnofen.lytmobile.dialogs.DataCallback;
import com.valnofen.lytmobile.dialogs.DataSource;
import com.valnofen.lytmobile.dialogs.ResearchListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class EventsListActivityV2 extends LYTBasicActivityWithSlidingMenu implements DataSource 
{
	/**
	 * Filled by buildTabs from DeviceType.getUserTypes(); lookup lists their display names and
	 * query matches queryString against those same names.
	 */
	List entityTypes;
	/**
	 * Filled by buildTabs from MacroCategory.getSelectableValues(); lookup lists their labels and
	 * query matches queryString against those same labels.
	 */
	List macros;
	DeviceType selectedEntityType;
	MacroCategory selectedMacro;
	SpecialDate fromDate;
	SpecialDate toDate;
	
	/**
	 * Picks the LoadEventsTask branch: 1 macro, 2 date range, 3 device type, 4 all events. Each
	 * filter setter writes it just before starting a task.
	 */
	int queryMode;
	/**
	 * Replaced on every query call; both options item 0 and LoadEventsTask call into whichever
	 * callback the latest query stored.
	 */
	DataCallback resultsCallback;
	
	// the main pagerwidget ...
	ViewPager viewPager;
	
	// The pager adapter, which provides the pages to the view pager widget.
	private FragmentListPagerAdapter pagerAdapter;
	
	/**
	 * LoadEventsTask replaces this with the loaded and sorted list, or with null when the provider
	 * returned null.
	 */
	ArrayList results;
	Context context;
	ArrayList filters = new ArrayList();
	
	ActionBar actionBar2;
	
	
	/**
	 * Creates the four page fragments in the same order as the action-bar tabs added in onCreate,
	 * so a tab index and a page index refer to the same filter. It also loads the macro and type
	 * lists that lookup and query need.
	 */
	private List buildTabs()
	{
		ResearchListFragment allevents = new ResearchListFragment("All", this);

		macros = MacroCategory.getSelectableValues();
		entityTypes = DeviceType.getUserTypes();
		
		ResearchListFragment macrofilter = new ResearchListFragment("Macro", this);
		macrofilter.setProvider(this);
		ResearchListFragment typefilter = new ResearchListFragment("Type", this);
		typefilter.setProvider(this);
		ResearchListFragment datefilter = new ResearchListFragment("Date", this);
		datefilter.setProvider(this);
		
		ArrayList tabs = new ArrayList();
		tabs.add(allevents);
		tabs.add(macrofilter);
		tabs.add(typefilter);
		tabs.add(datefilter);
		
		
		return tabs;
	}
	
	/**
	 * Reads the theme's actionBarSize as whole pixels, or -1 when it cannot be resolved. The
	 * TypedArray is recycled before returning and must not be used after that.
	 */
	private  int getActionBarHeight()
	{
		int[] abSzAttr = new int[] { android.R.attr.actionBarSize };
		TypedValue tv = new TypedValue();
		TypedArray a = obtainStyledAttributes(tv.data, abSzAttr);
		int actionBarSize = a.getDimensionPixelSize(0, -1);
		a.recycle();
		return actionBarSize;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	}
	
	/**
	 * For Macro and Type, a load starts only when queryString equals one of the strings lookup
	 * returns for that provider; with no match nothing loads, though the callback is still stored.
	 * An unknown provider loads nothing. The returned list is the empty one made here; the loaded
	 * events arrive later through callback.onResults from LoadEventsTask.
	 */
	@Override
	public ArrayList query(CharSequence queryString, String provider, DataCallback callback) 
	{
		this.resultsCallback = callback; 
		results = new ArrayList();
		
		if (provider.equals("Macro"))
		{
			for (Iterator iterator = macros.iterator(); iterator.hasNext();) {
				MacroCategory curMacro = (MacroCategory) iterator.next();
				if (queryString.equals(curMacro.getLabel(this)))
				{
					setMacroFilter(curMacro);
					while(results == null);
				}
			}	
		}
		else if (provider.equals("Type"))
		{
			for (Iterator iterator = entityTypes.iterator(); iterator.hasNext();) 
			{
				DeviceType curType = (DeviceType) iterator.next();
				if (queryString.equals(curType.getDisplayName(this)))
				{
					setEntityTypeFilter(curType);
					while(results == null);
				}
			}
		}
		else if (provider.equals("Date"))
		{
			// A date query holds two dates joined by '*', each written as day/month/year with a
			// zero-based month. For example, 5/0/Y*7/1/Y becomes SpecialDate(5, 1, Y) to
			// SpecialDate(7, 2, Y) once setDateRange adds one to each month.
			String [] fields = new String[2];
			StringTokenizer tokenizer = new StringTokenizer((String)queryString, "*");
			int i= 0;
			while(tokenizer.hasMoreElements())
				fields[i++] = (String)tokenizer.nextElement();
			
			int [] dfrom = new int[3];
			tokenizer = new StringTokenizer(fields[0], "/");
			i= 0;
			while(tokenizer.hasMoreElements())
					dfrom[i++] = Integer.parseInt((String)tokenizer.nextElement());
				
			int [] to = new int[3];
			tokenizer = new StringTokenizer(fields[1], "/");
			i= 0;
			while(tokenizer.hasMoreElements())
				to[i++] = Integer.parseInt((String)tokenizer.nextElement());
			
			// Index 2 holds the year, 1 the month and 0 the day, which matches setDateRange's
			// year, month, day parameter order.
			setDateRange(dfrom[2], dfrom[1], dfrom[0], to[2], to[1], to[0]);
		}
		else if (provider.equals("All"))
		{
			queryMode = 4;
			LoadEventsTask loadevents = new LoadEventsTask(this);
			loadevents.execute(new Void[0]);
		}
		
		return results;
	}
	
	/**
	 * Months arrive zero-based and are stored one-based, so monthfrom 0 becomes month 1 in
	 * fromDate. Both dates are stored before the task starts, because its background step reads
	 * them.
	 */
	public void setDateRange(int yearfrom, int monthfrom, int dayfrom, int yearto, int monthto, int dayto)
	{
		queryMode = 2;
	
		fromDate = new SpecialDate(dayfrom, monthfrom+1, yearfrom);
		toDate = new SpecialDate(dayto, monthto+1, yearto);
		LoadEventsTask loadevents = new LoadEventsTask(this);
		loadevents.execute(new Void[0]);
	}

	public void setMacroFilter(MacroCategory category)
	{
		selectedMacro = category;
		queryMode = 1;
		LoadEventsTask loadevents = new LoadEventsTask(this);
		loadevents.execute(new Void[0]);
	}
	
	public void setEntityTypeFilter(DeviceType type)
	{
		selectedEntityType = type;
		queryMode = 3;
		LoadEventsTask loadevents = new LoadEventsTask(this);
		loadevents.execute(new Void[0]);
	}
	
	// builds the options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Item id 0 is handled in onOptionsItemSelected by calling onDone on the callback stored by the last query.
		menu.add(0, 0, 0, "Filter").setIcon(R.drawable.ic_refresh).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		
		return super.onCreateOptionsMenu(menu);
	}

	// handles a selected options menu item
	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) 
	{
		boolean ret = false;
		switch (item.getItemId()) 
		{
			// resultsCallback is only set by query, so this relies on a page having queried first;
			// it tells that latest callback the user is done.
			case 0:
				resultsCallback.onDone();
				ret = true;
			    break;
			    
			    
			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		
		return ret;
	}

	/**
	 * Returns the choices a page offers for provider: macro labels, device type names, or the from
	 * and to date captions. Any other provider gets an empty list. The Macro and Type strings are
	 * exactly what query later compares queryString against.
	 */
	@Override
	public ArrayList lookup(String provider) {
	
		ArrayList list = new ArrayList();
		
		if (provider.equals("Macro"))
		{
			for (Iterator iterator = macros.iterator(); iterator.hasNext();) {
				MacroCategory curMacro = (MacroCategory) iterator.next();
				list.add(curMacro.getLabel(this));
			}
			return list;
		}
		
		else if (provider.equals("Type"))
		{
		
			for (Iterator iterator = entityTypes.iterator(); iterator.hasNext();) {
				DeviceType curType = (DeviceType) iterator.next();
				list.add(curType.getDisplayName(this));
			}
		}
		
		else if (provider.equals("Date"))
		{
			list.add(getString(R.string.research_fromdate));
			list.add(getString(R.string.research_todate));
		}
		
		return list;
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		
		
		
		return super.onContextItemSelected(item);
	}

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		// Mode 1 picks an alternate layout; both layouts must contain R.id.viewpager.
		if (LYTApplicationContext.getMode() == 1)
		{
			setContentView(R.layout.eventviewpager_vodafone);
			viewPager = (ViewPager) findViewById(R.id.viewpager);
		} 
		else
		{
			setContentView(R.layout.eventviewpager);
			viewPager = (ViewPager) findViewById(R.id.viewpager);
		}
		
		context = this;
		
		setActionBarLogo(R.string.events);
		
	
		actionBar2 = getActionBar();
        actionBar2.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        ActionBar.Tab tab;
        
        ActionBar.TabListener tabListener = new EventTabListener(this);
                
        // Only cases 0 to 3 add a tab, so there are four tabs in the same order as buildTabs'
        // pages. PageChangeListener selects a tab by page position, which relies on this order.
        for (int i = 0; i < 5; i++)
        {
            
            switch(i)
            {
                case 0:
                    tab = actionBar2.newTab().setText(getString(R.string.all)).
                    setTabListener(tabListener);
                    actionBar2.addTab(tab);
                    break;
                case 1:
                    tab = actionBar2.newTab().setText("macro").
                    setTabListener(tabListener);
                    actionBar2.addTab(tab);
                    break;
                case 2:
                    tab = actionBar2.newTab().setText(getString(R.string.entities)).
                    setTabListener(tabListener);
                    actionBar2.addTab(tab);
                    break;
                case 3:
                    tab = actionBar2.newTab().setText(getString(R.string.date)).
                    setTabListener(tabListener);
                    actionBar2.addTab(tab);
                    break;
                default:
                    break;
                    
            }
        }
		
        viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// Build the tab fragments ...
        List colList =  buildTabs();
		
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), colList, this);
        pagerAdapter.setPageSource(this);
		viewPager.setAdapter(pagerAdapter);
		
        // touch mode 0: margin
        getSlidingMenu().setTouchModeAbove(0);
        // Pads the pager by two action-bar heights, one for the bar and one for the tab row that
        // tabs navigation mode shows.
        int resizePixel = getActionBarHeight();
        viewPager.setPadding(0, 2* resizePixel, 0, 0);
		
	}

	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
}
