/*
 * Adapts commons-beanutils property reading to a commons-collections Transformer, so transform
 * returns the named property of each input.
 */
package com.valmeza.android.reflexisutils.utils.collection;

import org.apache.commons.beanutils.PropertyUtils;

import org.apache.commons.collections4.Transformer;

public class PropertyTransformer implements Transformer {

    private String propertyName;

    PropertyTransformer(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public Object transform(Object input) {
        try {
            // Any exception is swallowed, so a null result can mean a failed read as well as a
            // property whose value is null.
            return PropertyUtils.getProperty(input, propertyName);
        } catch (Exception ignored) {
        }
        return null;
    }
}
