// Stand-in for Getui's GTNotificationMessage: a notification message (its contents are not read by the app).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
