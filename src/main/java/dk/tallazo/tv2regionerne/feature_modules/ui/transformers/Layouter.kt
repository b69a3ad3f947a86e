/*
 * Declares a ColumnCount enum with the values ONE and TWO, nested in an otherwise empty class.
 */
package dk.tallazo.tv2regionerne.feature_modules.ui.transformers

class Layouter {

    enum class ColumnCount {
        ONE, TWO
    }

}
