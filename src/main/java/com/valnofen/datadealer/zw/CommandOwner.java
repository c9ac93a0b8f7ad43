/*
 * Empty marker interface with no methods; CommandOwnerImpl is its implementation here.
 */
package com.valnofen.datadealer.zw;

interface CommandOwner
{
}
