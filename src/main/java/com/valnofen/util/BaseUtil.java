/*
 * Empty abstract class that ProtocolBase extends; it declares no members.
 */
package com.valnofen.util;

public abstract class BaseUtil
{
}
