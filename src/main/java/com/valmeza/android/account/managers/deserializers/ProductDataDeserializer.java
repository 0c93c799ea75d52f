/*
 * Turns a product-list JSON object into a Product. The top-level "meta" and "data" values are
 * found by a case-insensitive key scan, and each object inside them is bound with a plain Gson
 * parser to Product.Meta or ProductData. A value of the wrong JSON kind is left out rather than
 * rejected, so callers may get a Product with meta or data unset, or null when the input is not an
 * object.
 */
package com.valmeza.android.account.managers.deserializers;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.valmeza.android.account.managers.models.login.Product;
import com.valmeza.android.account.managers.models.login.ProductData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the licensed product list. The "meta" and "data" keys are matched ignoring case, and
 * "data" may hold an array of products or a single product object.
 */
public class ProductDataDeserializer implements JsonDeserializer<Product> {

    /**
     * The plain parser of the SSO calls: field names are used as JSON keys unchanged.
     */
    public static Gson getGSONParser() {
        // Builds a new Gson with no adapters registered, so binding the nested objects never calls
        // back into this deserializer. With IDENTITY, a field named authToken matches only the key
        // "authToken".
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
    }

    @Override
    public Product deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null input, an array or a primitive gives null, not an empty Product.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        Gson gson = getGSONParser();
        JsonObject jsonObject = json.getAsJsonObject();
        Product product = new Product();
        JsonElement meta = getIgnoreCase(jsonObject, "meta");
        if (meta != null && meta.isJsonObject()) {
            product.setMeta(gson.fromJson(meta, Product.Meta.class));
        }
        JsonElement data = getIgnoreCase(jsonObject, "data");
        // When "data" is absent or JSON null, data is left unset; when it is a primitive or an
        // empty array, data is set to an empty list.
        if (data != null && !data.isJsonNull()) {
            List<ProductData> productDataList = new ArrayList<>(0);
            if (data.isJsonArray()) {
                JsonArray array = data.getAsJsonArray();
                // Elements that are not objects are dropped: [{...}, 5, null] gives a list with
                // one item.
                for (JsonElement element : array) {
                    if (element.isJsonObject()) {
                        productDataList.add(gson.fromJson(element, ProductData.class));
                    }
                }
            } else if (data.isJsonObject()) {
                // A lone object is wrapped, so {"data": {...}} gives a one-item list, the same
                // shape as the array case.
                productDataList.add(gson.fromJson(data, ProductData.class));
            }
            product.setData(productDataList);
        }
        return product;
    }

    /**
     * Scans the entries in the object's order and returns the first key equal to key when case is
     * ignored. "Data" and "DATA" both match "data", and when both are present the earlier one
     * wins.
     */
    private JsonElement getIgnoreCase(JsonObject jsonObject, String key) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
}
