/*
 * Empty abstract class with no members.
 */
package com.valnofen.protocol;

public abstract class ProtocolNode
{
}
