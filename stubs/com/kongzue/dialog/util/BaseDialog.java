// Stand-in for DialogV3's BaseDialog (com.kongzue.dialog): the type of dialog handed to a button listener.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
}
