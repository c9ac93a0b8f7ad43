/*
 * Keeps a package-visible static instance reference that starts out null.
 */
package com.valnofen.lyt.h.b.registration;

public class RegistrationHolder {

	static RegistrationHolder instance = null;

}
