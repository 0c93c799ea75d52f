package com.valmeza.android.storemanager.timecard.model;

/**
 * One entry of the "specialPays" list sent in an add, edit or delete special pay request
 * (RSMTimecardAddMealData). It has the same fields and JSON names as the special pay entries the
 * timecard details return, so it takes them from RSMTimecardSpecialPaysData.
 */
public class SpecialPay extends RSMTimecardSpecialPaysData {
}
