/*
 * Builds the POST that asks the server for a list of users, sending one filter field. Error codes
 * in the reply are read through the inherited parseErrorCode.
 */
package com.valnofen.lyt.net.protocol.commands;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class UsersListRequest extends ResponseParser {

    /**
     * Stays "all" when the constructor gets a null or empty filter.
     */
    private String filter = "all";
    
    public UsersListRequest (String filter)
    {
        if (filter != null && !filter.isEmpty ())
            this.filter = filter;
    }
    
    public HttpPost createRequest(String server) {
        HttpPost ret = null;
        try{
                ret = new HttpPost(server + "/server/users_list");
                List<NameValuePair> nameValuePairs;
                nameValuePairs = new ArrayList <NameValuePair> ();
                nameValuePairs.add(new BasicNameValuePair("filter", this.filter));
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                ret.setEntity(entity);
        }
        catch (Exception e) {ret = null;}
        return ret;
    }


}
