/*
 * Empty class that extends BaseUtil and adds no members.
 */
package com.valnofen.protocol;

import com.valnofen.util.BaseUtil;

public class ProtocolBase extends BaseUtil
{
}
