// Stand-in for app.text.core.TextKey, which the tree names but does not hold: the plural
// categories that key the texts of a quantity string (text.resources.QuantityString), written and
// read back by name.
package app.text.core;

public enum TextKey {
    ZERO,
    ONE,
    TWO,
    FEW,
    MANY,
    OTHER
}
