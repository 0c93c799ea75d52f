package com.valmeza.android.storemanager.requestcalendar.model;

import com.valmeza.android.storemanager.preplan.model.RSMSpecialDaysModel;

/**
 * A store's special day (holiday or event) as the request calendar context sends it in
 * "specialDays": the same record as the pre-plan special day.
 */
public class RSMReqCalStoreData extends RSMSpecialDaysModel {
}
