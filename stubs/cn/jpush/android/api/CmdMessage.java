// Stand-in for the JPush SDK's cn.jpush.android.api.CmdMessage: the result of an SDK command, only passed
// along to the message service's hooks.
package cn.jpush.android.api;

public class CmdMessage {
}
