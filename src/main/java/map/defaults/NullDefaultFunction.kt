/*
 * Function object that returns null for any argument, whatever its type.
 */
package map.defaults

public object NullDefaultFunction : (Any?) -> Nothing? {

    private fun returnNull(_v: Any?): Nothing? {
        return null
    }

    override fun invoke(p1: Any?): Nothing? {
        return returnNull(p1)
    }
}
