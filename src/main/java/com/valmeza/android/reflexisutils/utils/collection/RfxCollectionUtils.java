/*
 * Builds grouped, keyed, sorted and converted views of collections whose elements are beans or
 * maps. The grouping and keying methods nest one HashMap level per property name. The deepest
 * level holds either a list of elements (grouping) or the element itself (keying). Single-property
 * keying and the map-transform overloads all go through transformIntoTargetMap, which fills a map
 * from key and value Transformers. The sort overloads reorder the caller's list in place through
 * Collections.sort and share compareNullsFirst for null ordering. Calls share no mutable state;
 * only two constants are static.
 */
package com.valmeza.android.reflexisutils.utils.collection;

import com.valmeza.android.reflexisutils.logger.ValmezaLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.Transformer;
import org.apache.commons.collections4.functors.NOPTransformer;

/**
 * Static helpers for grouping, keying, sorting and converting collections. Map elements are looked
 * up with Map.get(propertyName); any other element goes through PropertyUtils.getProperty with the
 * property name.
 */
public class RfxCollectionUtils {

    /**
     * Used only as the logger tag when a single-property grouping fails.
     */
    private final static String TAG = "$" + RfxCollectionUtils.class.getSimpleName() + "$";
    /**
     * A no-op transformer hands back its input, so as a value transformer it makes each map value
     * the element itself.
     */
    private final static Transformer EMPTY_TRANSFORMER = NOPTransformer.nopTransformer();

    /**
     * Puts each element into a list under its property value, and each list keeps encounter order.
     * A null property value is a valid key. For a null input, or on the first property read that
     * throws (which is logged), it returns null, so a partial map never escapes. Example: beans
     * whose type reads A, B, A give {A=[first, third], B=[second]}.
     */
    @SuppressWarnings("unchecked")
    public static <K, E> Map<K, List<E>> getHashMapFromListGroupedByProperty(Collection<E> list,
                                                                          String propertyName) {
        if (list == null){
            return null;
        }
        Map<Object, List<E>> hashMap = new HashMap<>();
        Object propertyValue;
        for (E obj : list) {
            try {
                if (obj instanceof Map) {
                    propertyValue = ((Map<?, ?>) obj).get(propertyName);
                } else {
                    propertyValue = PropertyUtils.getProperty(obj, propertyName);
                }
                // Get-or-create: the first element with a given value creates that value's list.
                List<E> eList = hashMap.get(propertyValue);
                if (eList == null) {
                    eList = new ArrayList<>();
                    hashMap.put(propertyValue, eList);
                }
                eList.add(obj);
            } catch (Exception e) {
                ValmezaLogger.error(TAG, e);
                return null;
            }
        }
        // The raw cast hands back the Object-keyed map as Map<K, ...>; keys are never checked
        // against K.
        return (Map) hashMap;
    }

    /**
     * Groups like the HashMap version, but keys keep first-seen order. With skipValues true every
     * list stays empty, so the result is just the distinct property values in order. Example:
     * values A, B, A give keys A, B, each mapped to [].
     */
    @SuppressWarnings("unchecked")
    public static <E> Map<?, List<E>> getLinkedHashMapFromListGroupedByProperty(
            Collection<E> list, String propertyName, boolean skipValues) {
        if (list == null){
            return null;
        }
        Map<Object, List<E>> hashMap = new LinkedHashMap<>();
        Object propertyValue;
        for (E obj : list) {
            try {
                if (obj instanceof Map) {
                    propertyValue = ((Map<?, ?>) obj).get(propertyName);
                } else {
                    propertyValue = PropertyUtils.getProperty(obj, propertyName);
                }
                List<E> eList = hashMap.get(propertyValue);
                if (eList == null) {
                    eList = new ArrayList<E>();
                    hashMap.put(propertyValue, eList);
                }
                if (!skipValues) {
                    eList.add(obj);
                }
            } catch (Exception e) {
                ValmezaLogger.error(TAG, e);
                return null;
            }
        }
        return hashMap;
    }

    /**
     * Keeps, in a new list, the elements whose property value is contained in ids; the input is
     * not changed. Every element, Map or not, is read through PropertyUtils. Read failures
     * propagate as the declared checked exceptions.
     */
    public static <E> Collection<E> filterCollectionByProperty(Collection<E> collection,
                                                               String propertyName, Collection<?> ids)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        List<E> filteredCollection = new ArrayList<E>();
        for (E el : collection) {
            if (ids.contains(PropertyUtils.getProperty(el, propertyName))) {
                filteredCollection.add(el);

            }
        }
        return filteredCollection;
    }

    /**
     * Groups by several properties into nested maps, one level per name, with the last level
     * holding lists. Example: names ("store", "day") and an element with store 5 and day 2 give
     * {5={2=[element]}}. A single name delegates to the one-property version. It returns null when
     * no names are given, the input is null, or any step throws.
     */
    @SuppressWarnings("unchecked")
    public static <E> Map<?, ?> getHashMapFromListGroupedByProperties(Collection<E> cartonSurveys,
                                                                      final String... propertyNames) {
        if (cartonSurveys == null || propertyNames.length == 0) {
            return null;
        }
        if (propertyNames.length==1){
            return getHashMapFromListGroupedByProperty(cartonSurveys, propertyNames[0]);
        }
        @SuppressWarnings("unchecked")
        final List<String> properties = Arrays.asList(propertyNames);
        Map<Object, Object> hashMap = new HashMap<>();
        List<Object> propertyValues;
        for (final E obj : cartonSurveys) {
            try {
                if (obj instanceof Map) {
                    final Map<?, ?> inputObject = (Map<?, ?>) obj;
                    // For a Map element, a missing key yields null, so the element groups under a
                    // null key at that level.
                    propertyValues = (List<Object>) CollectionUtils.collect(properties, new Transformer() {
                        @Override
                        public Object transform(Object input) {
                            return inputObject.get(input);
                        }
                    });
                } else {
                    // For a bean, a property that cannot be read becomes null instead of failing
                    // the whole call.
                    propertyValues = (List<Object>) CollectionUtils.collect(properties, new Transformer() {
                        @Override
                        public Object transform(Object input) {
                            try {
                                return PropertyUtils.getProperty(obj, (String) input);
                            } catch (Exception e) {
                            }
                            return null;
                        }
                    });
                }
                // Add in to hash
                Object keyValue;
                Object mapValue;
                Map<Object, Object> currentMap = hashMap;
                // Walks down, or creates, one nested HashMap for every property except the last.
                // The depth is fixed, so each level always holds maps and the cast below holds.
                for (int i = 0, l = propertyNames.length - 1; i < l; i++) {
                    keyValue = propertyValues.get(i);
                    mapValue = currentMap.get(keyValue);
                    if (mapValue == null) {
                        mapValue = new HashMap<>();
                        currentMap.put(keyValue, mapValue);
                    }
                    currentMap = (Map<Object, Object>) mapValue;
                }
                // Last one added in a list
                keyValue = propertyValues.get(propertyNames.length - 1);
                // The final property value selects the list that receives the element.
                List<E> eList = (List<E>) currentMap.get(keyValue);
                if (eList == null) {
                    eList = new ArrayList<>();
                    currentMap.put(keyValue, eList);
                }
                eList.add(obj);
            } catch (Exception e) {
                // Unlike the single-property path, this failure is not logged.
                return null;
            }
        }
        return hashMap;
    }

    /**
     * Builds nested maps like the grouping version, but the last level maps straight to the
     * element. A later element with the same full key path replaces the earlier one. Example:
     * ("store", "day") with two elements at store 5, day 2 keeps only the second.
     */
    @SuppressWarnings("unchecked")
    public static <E> Map<?, ?> getHashMapFromListKeyedByProperties(Collection<E> objects,
                                                                    final String... keyProperties) {
        if (objects == null || keyProperties.length == 0) {
            return null;
        }
        if (keyProperties.length==1){
            return getHashMapFromListKeyedByProperty(objects, keyProperties[0]);
        }
        @SuppressWarnings("unchecked")
        final List<String> properties = Arrays.asList(keyProperties);
        final int length = keyProperties.length;
        Map<Object, Object> hashMap = new HashMap<>();
        List<Object> propertyValues;
        for (final E obj : objects) {
            try {
                if (obj instanceof Map) {
                    final Map<?, ?> inputObject = (Map<?, ?>) obj;
                    propertyValues = (List<Object>) CollectionUtils.collect(properties, new Transformer() {
                        @Override
                        public Object transform(Object input) {
                            return inputObject.get(input);
                        }
                    });
                } else {
                    propertyValues = (List<Object>) CollectionUtils.collect(properties, new Transformer() {
                        @Override
                        public Object transform(Object input) {
                            try {
                                return PropertyUtils.getProperty(obj, (String) input);
                            } catch (Exception e) {
                            }
                            return null;
                        }
                    });
                }
                // Add in to hash
                Object keyValue;
                Object mapValue;
                Map<Object, Object> currentMap = hashMap;
                for (int i = 0, l = length - 1; i < l; i++) {
                    keyValue = propertyValues.get(i);
                    mapValue = currentMap.get(keyValue);
                    if (mapValue == null) {
                        mapValue = new HashMap<>();
                        currentMap.put(keyValue, mapValue);
                    }
                    currentMap = (Map<Object, Object>) mapValue;
                }
                // Last one maps directly to the object
                keyValue = propertyValues.get(length - 1);
                // A plain put, so duplicates resolve to the last element in iteration order.
                currentMap.put(keyValue, obj);
            } catch (Exception e) {
                return null;
            }
        }
        return hashMap;
    }

    /**
     * Maps each key value to its element. When keys repeat, the later element wins. A null list
     * fails in the iteration.
     */
    public static <K, E> Map<K, E> getHashMapFromListKeyedByProperty(Collection<E> list, String keyProperty) {
        return transformToHashMap(list, new PropertyTransformer(keyProperty), EMPTY_TRANSFORMER);
    }

    /**
     * The key and value for each element come from running the two transformers on that same
     * element.
     */
    public static <E,V,K> Map<K, V> transformToHashMap(Collection<E> collection, Transformer keyTransformer, Transformer valueTransformer) {
        Map<K, V> hashMap = new HashMap<K, V>();
        transformIntoTargetMap(collection, hashMap, keyTransformer, valueTransformer);
        return hashMap;
    }

    /**
     * Fills the {@code targetMap} using {@code keyTransformer} and {@code valueTransformer}.
     *
     * @param collection the source collection passed to both transformers
     * @param targetMap the target Map into which the key-value pairs from the transformed {@code collection} will be added
     *
     * @see Transformer#transform(Object)
     */
    private static <E, V, K> void transformIntoTargetMap(Collection<E> collection,
                                                          Map<K, V> targetMap,
                                                          Transformer keyTransformer, Transformer valueTransformer) {
        // Iteration order decides which element survives a duplicate key, because each later put
        // replaces the earlier value.
        for (E item : collection) {
            // Unchecked casts: a transformer returning the wrong type fails only when the caller
            // reads the entry.
            targetMap.put((K) keyTransformer.transform(item), (V) valueTransformer.transform(item));
        }
    }

    public static <E,V,K> Map<K, V> transformToHashMap(Collection<E> collection, String keyProperty, String valueProperty) {
        Map<K, V> hashMap = new HashMap<K, V>();
        transformIntoTargetMap(collection, hashMap, new PropertyTransformer(keyProperty), new PropertyTransformer(valueProperty));
        return hashMap;
    }

    /**
     * LinkedHashMap keeps first-insertion order of keys. A repeated key keeps its original
     * position but takes the later value.
     */
    public static <E,V,K> Map<K, V> transformToOrderedMap(Collection<E> collection, String keyProperty, String valueProperty) {
        Map<K, V> hashMap = new LinkedHashMap<K, V>();
        transformIntoTargetMap(collection, hashMap, new PropertyTransformer(keyProperty), new PropertyTransformer(valueProperty));
        return hashMap;
    }

    public static <E,V,K> Map<K, V> transformToHashMap(Collection<E> collection, String keyProperty, Transformer valueTransformer) {
        Map<K, V> map = new HashMap<K, V>();
        transformIntoTargetMap(collection, map, new PropertyTransformer(keyProperty), valueTransformer);
        return map;
    }

    /**
     * Keeps every key and replaces each value with the named property of that value.
     */
    public static <K, V> Map<?, ?> transformValues(Map<K, V> mapToTransform, String property) {
        return transform(mapToTransform, null, new PropertyTransformer(property));
    }

    public static <K, V> Map<?, ?> transformValues(Map<K, V> mapToTransform, Transformer valueTransformer) {
        return transform(mapToTransform, null, valueTransformer);
    }

    /**
     * Both callers pass a null keyTransformer, so keys pass through unchanged. The result is
     * always a fresh HashMap, so the source map's iteration order is not kept.
     */
    private static <K, V> Map<?, ?> transform(Map<K, V> mapToTransform, Transformer keyTransformer,
                                              Transformer valueTransformer) {
        if (mapToTransform == null) {
            return null;
        }
        Map<Object, Object> transformedMap = new HashMap<>();
        for (Map.Entry<K, V> entry : mapToTransform.entrySet()) {
            transformedMap.put((keyTransformer == null) ? entry.getKey() : keyTransformer.transform(entry.getKey()),
                    valueTransformer.transform(entry.getValue()));
        }
        return transformedMap;
    }

    /**
     * Downcasting collection to concrete class
     */
    public static <E> Collection<E> downcastCollection(Collection<? extends E> uncastedCollection, Class<E> clazz) {
        // Builds a fresh collection of clazz instances, one per item, copying the item's matching
        // bean properties into it.
        if (uncastedCollection == null) {
            return null;
        }
        try {
            // Creates an empty collection of the source's own runtime class through its no-arg
            // constructor. For example, an ArrayList source gives an ArrayList. Any class that
            // cannot be instantiated this way ends in the catch and a null result.
            Collection<E> castedCollection = (Collection<E>) uncastedCollection.getClass().newInstance();
            Constructor<E> constructor = clazz.getConstructor();// Suppose it has no-args constructor
            for (E item : uncastedCollection) {
                E newItem = constructor.newInstance();
                // Copies each readable property of item into the same-named writable property of
                // newItem.
                PropertyUtils.copyProperties(newItem, item);
                castedCollection.add(newItem);
            }
            return castedCollection;
        } catch (Exception e) {
            // Any reflection or copy failure discards the partial result and returns null.
            return null;
        }
    }

    public static <E> List<E> sort(List<E> list, String propertyName) {
        return sort(list, propertyName, true);
    }

    public static <E> List<E> sortDesc(List<E> list, String propertyName) {
        return sort(list, propertyName, false);
    }

    /** Null counts as the lowest value; two non-null values compare as they themselves do. */
    private static int compareNullsFirst(Comparable<Object> first, Comparable<Object> second) {
        if (first == null || second == null) {
            // Example: first null and second non-null gives 0 - 1 = -1, so null sorts first. Two
            // nulls give 0.
            return (first == null ? 0 : 1) - (second == null ? 0 : 1);
        }
        return first.compareTo(second);
    }

    /**
     * Sorts in place and returns the same list; null or empty lists come back as given. Only the
     * first element decides between the Map path and the other path, so the list must hold one
     * kind of element. A pair that cannot be compared (not Comparable, mismatched types) counts as
     * equal; null counts as the lowest value.
     */
    @SuppressWarnings("unchecked")
    public static <E> List<E> sort(List<E> list, final String propertyName,
                                        final boolean ascending) {
        if (list == null || list.isEmpty()) {
            return list;
        }
        // The first element alone picks the lookup style for every comparison in this sort.
        if (list.get(0) instanceof Map) {
            Collections.sort(list, new Comparator<E>() {
                @Override
                public int compare(E bean1, E bean2) {
                    try {
                        final Comparable<Object> e1Property = (Comparable<Object>) ((Map<?, ?>) bean1)
                                .get(propertyName);
                        final Comparable<Object> e2Property = (Comparable<Object>) ((Map<?, ?>) bean2)
                                .get(propertyName);
                        int result = compareNullsFirst(e1Property, e2Property);
                        // Negating the result in descending order also moves nulls to the end.
                        return ascending ? result : -result;
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });
        }
        else {
            Collections.sort(list, new Comparator<E>() {
                @Override
                public int compare(E bean1, E bean2) {
                    try {
                        final Comparable<Object> e1Property = (Comparable<Object>) PropertyUtils.getProperty(bean1,
                                propertyName);
                        final Comparable<Object> e2Property = (Comparable<Object>) PropertyUtils.getProperty(bean2,
                                propertyName);
                        int result = compareNullsFirst(e1Property, e2Property);
                        return ascending ? result : -result;
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });
        }
        return list;
    }

    public static <E> E first(Collection<E> collection) {
        // For a non-List collection, "first" means first in iteration order.
        return CollectionUtils.get(collection, 0);
    }

    public static <E> E last(Collection<E> collection) {
        // Position size() - 1 in iteration order.
        return CollectionUtils.get(collection, collection.size() - 1);
    }

    /**
     * Returns null when the collection is empty or holds only nulls.
     */
    public static <O> O firstNotNullValue(Collection<O> collection) {
        for (O item : collection) {
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * The body's i++ consumes the key, and the loop's i++ then moves past the value. Example:
     * map("a", 1, "b", 2) reads key at 0 and value at 1, then key at 2 and value at 3, giving
     * {a=1, b=2}. A repeated key keeps its last value.
     */
    public static Map<?, ?> map(Object... keysAndValues) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        for (int i = 0; i < keysAndValues.length; i++) {
            map.put(keysAndValues[i++], keysAndValues[i]);
        }
        return map;
    }

    public static Map<String, String> stringMap(Object... keysAndValues) {
        // The unchecked cast converts nothing, so a non-String key or value shows up only when
        // read.
        return (Map<String, String>) map(keysAndValues);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return (map == null) || map.isEmpty();
    }

    public static <E> boolean isEmpty(Collection<E> collection) {
        return (collection == null) || collection.isEmpty();
    }

    public static <E> boolean isEmptyCollection(Collection<E> collection) {
        return isEmpty(collection);
    }

    public static <E> boolean isNotEmptyCollection(Collection<E> collection) {
        return !isEmpty(collection);
    }

    public static <C extends Collection<E>, E> C emptyAsNull(C collection) {
        // Collapses null and empty into null, so callers test a single case.
        return ((collection == null) || collection.isEmpty()) ? null : collection;
    }

    /**
     * Parses each value with Integer.valueOf. A non-numeric or null value throws
     * NumberFormatException and no map is returned.
     */
    @SuppressWarnings("unchecked")
    public static <K> Map<K, Integer> integerValueMap(Map<K, String> mapFromParams) {
        if (mapFromParams == null) {
            return null;
        }
        Map<K, Integer> integerValueMap = new HashMap<K, Integer>();
        for (Map.Entry<K, String> entry : mapFromParams.entrySet()) {
            integerValueMap.put(entry.getKey(), Integer.valueOf(entry.getValue()));
        }
        return integerValueMap;
    }

    /**
     * Example: {7=x} becomes {"7"=x}. A null key becomes the string "null".
     */
    @SuppressWarnings("unchecked")
    public static <K> Map<String, K> stringKeyMap(Map<Integer, K> map) {
        if (map == null) {
            return null;
        }
        Map<String, K> stringKeyMap = new HashMap<String, K>();
        for (Map.Entry<Integer, K> entry : map.entrySet()) {
            stringKeyMap.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return stringKeyMap;
    }

    /**
     * Values for the given keys, collected into a set. Repeated values collapse, and a key absent
     * from the map adds null.
     */
    public static <K, V> Set<V> valueSet(Map<K, V> map, Collection<K> keys) {
        return (Set<V>) valueSet(map, keys, new HashSet<V>());
    }

    /**
     * Removes, in place, the elements whose property value is not in included. An element whose
     * property cannot be read is also removed. The collection's iterator must support removal.
     */
    public static <C extends Collection<O>, K, O> C restrict(C objects, final Collection<K> included,
                                                             final String propertyName) {
        CollectionUtils.filter(objects, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                try {
                    return included.contains(PropertyUtils.getProperty(o, propertyName));
                } catch (Exception e) {
                    // IllegalAccessException, InvocationTargetException, NoSuchMethodException
                }
                return false;
            }
        });
        return objects;
    }

    private static <K, V> Collection<V> valueSet(Map<K, V> map, Collection<K> keys,
                                                 Collection<V> valueSet) {
        for (K key : keys) {
            valueSet.add(map.get(key));
        }
        return valueSet;
    }

    /**
     * Each requested key becomes an entry. Keys absent from map are stored with a null value. Null
     * or empty keys give an empty map without touching map.
     */
    public static <K, V> Map<K, V> filteredMap(Map<K, V> map, Collection<K> keys) {
        if (isEmpty(keys)) {
            return new HashMap<K, V>(1);
        }
        Map<K, V> filtered = new HashMap<K, V>(keys.size());
        for (K key : keys) {
            filtered.put(key, map.get(key));
        }
        return filtered;
    }

    /**
     * Replaces each element's keyProperty with the map value stored under its current value.
     * Example: a code property 3 and map {3=Store} set the property to Store. A value not in map
     * sets null, and any failure propagates.
     */
    public static <C extends Collection<E>, E, K, V> C enhance(C a, Map<K, V> map, String keyProperty)
            throws Exception {
        for (Object e : a) {
            PropertyUtils.setProperty(e, keyProperty,
                    map.get(PropertyUtils.getProperty(e, keyProperty)));
        }
        return a;
    }

    /**
     * Sort the {@code collection} following the order of the items in {@code sampleCollection}; the value of
     * {@code mapEntryKeyPropertyName} on each object of {@code collection} is looked up among those items.
     *
     * @return the same {@code collection} instance sorted
     */
    public static <C extends List<O>, S extends List<P>, O, P> C sort(C collection,
                                                                      S sampleCollection, final String mapEntryKeyPropertyName) {
        // Each sample item maps to its position. If an item repeats, its last position wins.
        final Map<Object, Integer> sortMap = new HashMap<Object, Integer>();
        int index = 0;
        for (P key : sampleCollection) {
            sortMap.put(key, index++);
        }
        Collections.sort(collection, new Comparator<O>() {
            @Override
            public int compare(O arg0, O arg1) {
                try {
                    // Positions are small and non-negative, so subtracting them cannot overflow. A
                    // value absent from the sample makes get return null, whose unboxing throws,
                    // and that pair then counts as equal.
                    return sortMap.get(PropertyUtils.getProperty(arg0, mapEntryKeyPropertyName))
                            - sortMap.get(PropertyUtils.getProperty(arg1, mapEntryKeyPropertyName));
                } catch (Exception e) {
                    // IllegalAccessException, InvocationTargetException, NoSuchMethodException
                }
                return 0;
            }
        });
        return collection;
    }

    /**
     * Properties are tried in order, and the first one giving a non-zero result decides. Its
     * Boolean selects ascending (true) or descending. Null counts as the lowest value. If all are
     * equal, or any exception occurs, the result is 0.
     */
    public static <C extends List<O>, O> C sort(C collection, final RfxPair<String, Boolean>[] orderBy) {
        Collections.sort(collection, new Comparator<O>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(O arg0, O arg1) {
                try {
                    for (RfxPair<String, Boolean> order : orderBy) {
                        // Both elements are read again for every property on every comparison.
                        Comparable<Object> p0 = (Comparable<Object>) PropertyUtils.getProperty(arg0, order.getFirst());
                        Comparable<Object> p1 = (Comparable<Object>) PropertyUtils.getProperty(arg1, order.getFirst());
                        int result = compareNullsFirst(p0, p1);
                        if (result != 0) {
                            return order.getSecond() ? result : -result;
                        }
                    }
                } catch (Exception e) {
                    // IllegalAccessException, InvocationTargetException, NoSuchMethodException
                }
                return 0;
            }
        });
        return collection;
    }

    /**
     * Sorts by the given properties, all ascending. Earlier names take priority.
     */
    public static <C extends List<O>, O> C sort(C collection, String... orderBy) {
        List<RfxPair<String, Boolean>> pairs = new ArrayList<RfxPair<String, Boolean>>(orderBy.length);
        for (String property : orderBy) {
            pairs.add(RfxPair.rfxPair(property, true));
        }
        // The raw array is cast to the generic array type the other overload takes.
        return sort(collection, (RfxPair<String, Boolean>[]) pairs.toArray(new RfxPair[pairs.size()]));
    }

    public static <E> Collection<E> union(Collection<E> collection, Collection<E> collection2) {
        // An element appears as many times as its larger count in either collection.
        return CollectionUtils.union(collection, collection2);
    }

    public static <L extends Collection<E>, E> L emptyCollectionAsNull(L collection) {
        return isEmpty(collection)? null : collection;
    }

    public static <O> void filter(List<O> objects, Predicate predicate) {
        // Removes, in place, every element the predicate rejects.
        CollectionUtils.filter(objects, predicate);
    }

    /**
     * Existing entries for these keys are overwritten. Every key gets the same value instance.
     */
    public static <K, V> Map<K, V> populateFixedValueMapEntries(Collection<K> keys, V value, Map<K, V> map) {
        for (K key : keys) {
            map.put(key, value);
        }
        return map;
    }


    /**
     * A null input gives an empty Vector, never null.
     */
    public static <T> Vector<T> getListToVector(Collection<T> list) {
        Vector<T> vectorList = new Vector<T>();

        if(list == null) {
            return vectorList;
        }
        vectorList.addAll(list);
        return vectorList;
    }

    /**
     * A null input gives an empty list, never null.
     */
    public static <T> List<T> getSetToList(Collection<T> collection) {
        List<T> list = new ArrayList<T>();
        if(collection == null) {
            return list;
        }
        list.addAll(collection);
        return list;
    }

    /**
     * Formats each date key with skeyFormat and parses the text as an int. The pattern must
     * produce only digits that fit an int, or NumberFormatException is thrown. Dates that format
     * alike collide, and the later entry wins.
     */
    public static <E> Map<Integer, List<E>> transformKeyFromDateToDateSkey(Map<Date, List<E>> map, String skeyFormat) {
        Map<Integer, List<E>> convertedMap = new HashMap<Integer, List<E>>();

        for (Map.Entry<Date, List<E>> entry : map.entrySet()) {
            SimpleDateFormat sdf = new SimpleDateFormat(skeyFormat, Locale.getDefault());
            String dateKeyStr =  sdf.format(entry.getKey()) ;
            Integer dateKey = Integer.parseInt(dateKeyStr);
            convertedMap.put(dateKey, entry.getValue());
        }
        return convertedMap;
    }

    /**
     * Adds map1's values into map2 in place for the given keys, or for all of map1's keys when
     * keys is empty. The sum keeps the numeric family of map2's value, and a key whose map2 value
     * is none of these types stays unchanged. When map2 is empty or null, a fresh copy of map1 is
     * returned instead.
     */
    public static <K> Map<K, Number> mergeNumberValuedMaps(Map<K, Number> map1, Map<K, Number> map2, Collection<K> keys){
        if (!isEmpty(map2)){
            Collection<K> keysToMerge = isEmpty(keys)?map1.keySet() : keys;
            for (K key: keysToMerge) {
                // Example: an Integer 3 in map2 and 4 in map1 store the Long 7. The later checks
                // then see a Long and skip it, so each key is added only once.
                if (map2.get(key) instanceof Integer || map2.get(key) instanceof Long)
                    map2.put(key, BigInteger.valueOf(map2.get(key).longValue()).add(BigInteger.valueOf(map1.get(key).longValue())).longValue());
                if (map2.get(key) instanceof BigInteger)
                    map2.put(key, ((BigInteger)map2.get(key)).add((BigInteger)map1.get(key)));
                // Float and Double are summed as BigDecimal and stored as a Double.
                if (map2.get(key) instanceof Float || map2.get(key) instanceof Double)
                    map2.put(key, BigDecimal.valueOf(map2.get(key).doubleValue()).add(BigDecimal.valueOf(map1.get(key).doubleValue())).doubleValue());
                if (map2.get(key) instanceof BigDecimal)
                    map2.put(key, ((BigDecimal)map2.get(key)).add((BigDecimal)map1.get(key)));
            }
        }
        else{
            map2 = new HashMap<K, Number>();
            map2.putAll(map1);
        }
        return map2;
    }

    /**
     * Returns null, not an empty map, for null or empty input. Values that repeat keep whichever
     * key HashMap iteration visits last.
     */
    public static <K, V> Map<V, K> getInvertedMap(Map<K, V> map) {
        Map<V, K> invertedMap = null;
        if (map != null && !map.isEmpty()) {
            invertedMap = new HashMap<V, K>(map.size());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                invertedMap.put(entry.getValue(), entry.getKey());
            }
        }
        return invertedMap;
    }

    /**
     * Example: five values with partSize 2 give [0,2), [2,4) and [4,5); only the last part may be
     * shorter.
     */
    public static List<Double[]> splitListInEqualParts(Double[] list, int partSize) {
        List<Double[]> result = new LinkedList<Double[]>();
        for (int start = 0; start < list.length; start += partSize) {
            result.add(Arrays.copyOfRange(list, start, Math.min(list.length, start + partSize)));
        }
        return result;
    }
}
