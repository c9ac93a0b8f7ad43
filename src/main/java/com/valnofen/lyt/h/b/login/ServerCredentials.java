/*
 * Holds a server login's username, password and login state for a controller. The constructor sets
 * both strings to empty, sets the state to WRONG_PASSWORD and creates a logger, and the private
 * setters store fresh String copies.
 */
package com.valnofen.lyt.h.b.login;

import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lyt.utilities.TraceLogger;

public class ServerCredentials {

	private String username;
	private String password;
	private LoginState loginError;
	private static String EMPTY_TEXT = "";
	private TraceLogger logger;
	
	public ServerCredentials() 
	{
		setUsername("");
		setPassword("");
		this.loginError = LoginState.WRONG_PASSWORD;
        logger = new TraceLogger(ServerCredentials.class);
	}
	
	
	
	private void setUsername( final String username )
	{
		this.username = new String( username );
	}
	
	private void setPassword( final String password )
	{
		this.password = new String( password );
	}

}
