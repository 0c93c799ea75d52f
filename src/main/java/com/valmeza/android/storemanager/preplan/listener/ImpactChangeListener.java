/*
 * Declares a one-method callback that passes an int row position to its implementer.
 */
package com.valmeza.android.storemanager.preplan.listener;

public interface ImpactChangeListener {
	void notifyImpactChanged(int position);
}
