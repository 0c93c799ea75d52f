/*
 * Has no fields or methods; the type alone is the whole message.
 */
package com.valmeza.android.storepulse.events;

public final class UpdateMessageListEvent {
}
