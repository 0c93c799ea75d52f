/*
 * Layers local entries over an optional backing map, with a factory for keys found in neither. get
 * falls through the local entries, then the backing map, then the factory, and caches what it
 * finds locally. Writes go only to the local entries and then call the subclass hooks, while
 * remove and clear act on both maps. Size and the three views are rebuilt from both maps on each
 * access.
 */
package map.defaults

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

public abstract class DefaultingMap<K, V>(
    private val backingMap: MutableMap<K, V>?,
    private val createDefaultValue: (K) -> V,
) : MutableMap<K, V>, ReadOnlyProperty<Any?, MutableMap<K, V>> {
    /**
     * Local entries; a key here hides the same key in the backing map.
     */
    private val defaults = mutableMapOf<K, V>()

    private fun mergedSize(): Int {
        // Counts each key once: local keys a, b and backing keys b, c give 2 + 1 = 3.
        return defaults.size + (backingMap?.keys?.count { !defaults.containsKey(it) } ?: 0)
    }

    override val size: Int
        get() = mergedSize()

    override fun isEmpty(): Boolean {
        return defaults.isEmpty() && backingMap?.isEmpty() ?: true
    }

    // Looks in the local entries first, then in the backing map, and finally creates a default value.
    override fun get(key: K): V? {
        var result = defaults[key]
        // Tests containsKey rather than null, so a cached null is returned without asking the
        // factory again.
        if (!defaults.containsKey(key)) {
            result = backingMap?.get(key)
            if (result != null) {
                defaults[key] = result
            } else {
                result = createDefaultValue(key)
                if (result != null) {
                    // Non-null defaults go through put and so reach onPut; backing values and null
                    // defaults are cached without calling any hook.
                    put(key, result)
                } else {
                    defaults[key] = result as V
                }
            }
        }
        return result
    }

    override fun containsKey(key: K): Boolean {
        // The factory is not consulted, so a key that get would create reports false until it has
        // been read.
        return defaults.containsKey(key) || backingMap?.containsKey(key) ?: false
    }

    override fun containsValue(value: V): Boolean {
        return defaults.containsValue(value) || backingMap?.containsValue(value) ?: false
    }

    private fun buildEntrySet(): MutableSet<MutableMap.MutableEntry<K, V>> {
        return (backingMap?.entries?.plus(defaults.entries.toMutableSet()) ?: defaults.entries.toMutableSet())
            as MutableSet<MutableMap.MutableEntry<K, V>>
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = buildEntrySet()

    private fun buildKeySet(): MutableSet<K> {
        return (backingMap?.keys?.plus(defaults.keys) ?: defaults.keys)
            as MutableSet<K>
    }

    override val keys: MutableSet<K>
        get() = buildKeySet()

    private fun buildValues(): MutableCollection<V> {
        // Takes backing values whose keys have no local entry, then all local values: backing
        // {a=1, b=2} with local {b=3} gives [1, 3].
        return (backingMap?.filterKeys { !defaults.containsKey(it) }?.values?.plus(defaults.values.toMutableList()) ?: defaults.values.toMutableList())
            as MutableCollection<V>
    }

    override val values: MutableCollection<V>
        get() = buildValues()

    override fun clear() {
        defaults.clear()
        backingMap?.clear()
        this.onClear()
    }

    override fun put(key: K, value: V): V? {
        val result = this.defaults.put(key, value)
        this.onPut(key, value)
        return result
    }

    override fun putAll(from: Map<out K, V>) {
        defaults.putAll(from)
        this.onPutAll(from)
    }

    override fun remove(key: K): V? {
        // The key is removed from both maps; the local value is returned when it is not null.
        val localResult = defaults.remove(key)
        // Example: local {a=1} and backing {a=2} removes a from both maps and returns 1.
        val result = localResult ?: backingMap?.remove(key)
        if (localResult != null) backingMap?.remove(key)
        this.onRemove(key)
        return result
    }

    // Used as a property delegate, the map yields itself.
    override fun getValue(thisRef: Any?, property: KProperty<*>): MutableMap<K, V> {
        return this
    }

    protected abstract fun onRemove(key: K)

    protected abstract fun onPut(key: K, value: V)

    protected abstract fun onPutAll(from: Map<out K, V>)

    protected abstract fun onClear()

}
