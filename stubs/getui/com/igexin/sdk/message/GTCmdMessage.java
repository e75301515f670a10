// Stand-in for Getui's GTCmdMessage: a command result (its contents are not read by the app).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
