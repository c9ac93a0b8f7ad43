/*
 * Declares a public class with no fields, constructors of its own or methods.
 */
package com.valnofen.lyt.learning.state;

public class LearningStub {
}
