/*
 * Measurement units with their display symbols. fromSymbol maps a symbol back by exact match and
 * returns null otherwise.
 */
package com.valnofen.lyt.device3;

public enum Unit {
    /**
     * Uses the single character U+2103, so fromSymbol("°C") returns null.
     */
    Celsius("\u2103"),//"℃"
    Faraday("F"),
    PERCENTAGE("%"), 
    Fahrenheit("\u2109"), //"℉"
    VALUE(" "),
    MILISECOND("ms");
    
    public String symbol;

    Unit(String symbol) {
        this.symbol = symbol;
    }
    
    static Unit fromSymbol(String symbol) {

        if (symbol != null) {
            for (Unit b : Unit.values()) {
                if (b.symbol.compareTo(symbol) == 0) {
                    return b;
                }
            }
        }
        return null;
    }
}
