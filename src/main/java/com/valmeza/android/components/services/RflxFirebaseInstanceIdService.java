package com.valmeza.android.components.services;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Service to handle changes related to Firebase InstanceId.
 *
 */

public class RflxFirebaseInstanceIdService extends FirebaseInstanceIdService {

}
