/*
 * Holds the single ServerSelector, built when this class is first initialized, which the JVM does
 * once and without a race.
 */
package com.valnofen.lyt.server;

class ServerSelectorHolder
{
    static final ServerSelector instance = new ServerSelector();
}
