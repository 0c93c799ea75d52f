package com.valmeza.android.storemanager.requestcalendar.model;

/**
 * Tells the request details page to make its fields editable or read-only.
 */
public interface EditButtonClickListner {

    void SetFieldsEdiatable(boolean editable);
}
