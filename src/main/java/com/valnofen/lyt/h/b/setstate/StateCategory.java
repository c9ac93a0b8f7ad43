/*
 * The two categories a set_state request can target, rules and scenarios, each with its wire name;
 * the package-private getter returns a fresh copy.
 */
package com.valnofen.lyt.h.b.setstate;

public enum StateCategory {
	CATEGORY_RULES("rule"),	
	CATEGORY_SCENARIO("scenario");
	
    private String categoryName;    
    
    private StateCategory( final String categoryName )
    {
    	this.categoryName = new String( categoryName );
    }
    
    String getCategoryName()
    {
    	return new String( this.categoryName );
    }
}
