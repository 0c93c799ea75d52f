/*
 * Mutable holder for two values with value-based equals and hashCode. The collection sort overload
 * reads first as a property name and second as its ascending flag.
 */
package com.valmeza.android.reflexisutils.utils.collection;

import java.io.Serializable;

/**
 * This class represents a pair of objects (the two need not be related).
 *
 */
public class RfxPair<X, Y> implements Serializable {

	private static final long serialVersionUID = 1L;
	private X first;
	private Y second;

	/**
	 * Package-private, so code outside the package creates pairs through rfxPair or pair.
	 */
	RfxPair(X first, Y second) {
		this.first = first;
		this.second = second;
	}

	public X getFirst() {
		return first;
	}

	public void setFirst(X first) {
		this.first = first;
	}

	public Y getSecond() {
		return second;
	}

	public void setSecond(Y second) {
		this.second = second;
	}

	/**
	 * Combines both fields with multiplier 31, counting null as 0. The setters change the hash, so
	 * a pair used as a map key or set member must not be mutated.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((first == null) ? 0 : first.hashCode());
		result = PRIME * result + ((second == null) ? 0 : second.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes means an instance of a subclass never equals a plain RfxPair.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final RfxPair other = (RfxPair) obj;
		if (first == null) {
			if (other.first != null) {
				return false;
			}
		} else if (!first.equals(other.first)) {
			return false;
		}
		if (second == null) {
			if (other.second != null) {
				return false;
			}
		} else if (!second.equals(other.second)) {
			return false;
		}
		return true;
	}

	public static <X, Y> RfxPair<X, Y> rfxPair(X first, Y second) {
		return new RfxPair<X, Y>(first, second);
	}

	public static <X, Y> RfxPair<X, Y> pair(X first, Y second) {
		return rfxPair(first, second);
	}

    @Override
    public String toString() {
        return "";
    }

}
