package com.b.nest.module;

/**
 * Class to define the base information for the nest module,
 * such as the name of the module.
 */
public class NestModule {	
	
	private static NestModule instance = null;
	
	private static final String tag = NestModule.class.getSimpleName();
		

	/**
	 * @return the name of the Module
	 */
	public static String getModuleName(){			
		// Each call returns a new String instance, so compare the name with equals, not ==.
		return new String("NEST_MODULE");
	}



	
	
	
}
