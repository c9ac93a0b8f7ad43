/*
 * ServerConnection posts form bodies for POST and appends parameters as a query for GET.
 */
package com.valnofen.lyt.apn;

public enum HttpMethod {
GET,POST;
}
